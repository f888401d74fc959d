/*
 * Holds an integer amount parsed from text that ends in one extra character.
 */
package it.zalledor.freetomove.business;

public class Quantity {

    private int value;

    public Quantity() {

    }

    public Quantity(int value) {
        this.value = value;
    }

    public static Quantity parse(String src) {
        // discards the last char
        String nVal = src.substring(0, src.length() - 1);
        // E.g. "15m" gives 15; an empty string or non-digits throw.
        return new Quantity(Integer.parseInt(nVal));
    }

    /**
     * @return the value
     */
    public int getValue() {
        return value;
    }

}
