/*
 * Checked exception whose message is always "No network".
 */
package it.zalledor.freetomove.business;

public class NoNetworkException extends Exception {
	
	public NoNetworkException(){
		super();
	}
	
    @Override
    public String getMessage() {
        return "No network";
    }
}
