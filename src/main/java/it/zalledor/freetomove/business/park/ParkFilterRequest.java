/*
 * Adds ten boolean filter flags to the base service request JSON. Each flag starts false and is
 * set through its own setter. toJson writes every flag under a short key, for example vehicleOk as
 * okvehi and typeOk as oktyp.
 */
package it.zalledor.freetomove.business.park;

import it.zalledor.freetomove.business.ServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkFilterRequest extends ServiceRequest {

	private boolean vehicleOk;
	private boolean avbOk;
	private boolean etrOk;
	private boolean feeOk;
	private boolean hoursOk;
	private boolean maxOk;
	private boolean parkingOk;
	private boolean paymentOk;
	private boolean ttlOk;
	private boolean typeOk;

	public ParkFilterRequest(String deviceId) {
		super(deviceId);
	}

	@Override
	public JSONObject toJson() {
		json = super.toJson();

		// Flags that were never set are still written, as false, so the receiver always gets all
		// ten keys. If a put throws, the exception is printed and the object is returned with
		// whatever was written so far.
		try {
			json.put("okvehi", vehicleOk);
			json.put("okavb", avbOk);
			json.put("oketr", etrOk);
			json.put("okfee", feeOk);
			json.put("okhrs", hoursOk);
			json.put("okmax", maxOk);
			json.put("okprk", parkingOk);
			json.put("okpay", paymentOk);
			json.put("okttl", ttlOk);
			json.put("oktyp", typeOk);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	public void setVehicleOk(boolean vehicleOk) {
		this.vehicleOk = vehicleOk;
	}

	public void setAvbOk(boolean avbOk) {
		this.avbOk = avbOk;
	}

	public void setEtrOk(boolean etrOk) {
		this.etrOk = etrOk;
	}

	public void setFeeOk(boolean feeOk) {
		this.feeOk = feeOk;
	}

	public void setHoursOk(boolean hoursOk) {
		this.hoursOk = hoursOk;
	}

	public void setMaxOk(boolean maxOk) {
		this.maxOk = maxOk;
	}

	public void setParkingOk(boolean parkingOk) {
		this.parkingOk = parkingOk;
	}

	public void setPaymentOk(boolean paymentOk) {
		this.paymentOk = paymentOk;
	}

	public void setTtlOk(boolean ttlOk) {
		this.ttlOk = ttlOk;
	}

	public void setTypeOk(boolean typeOk) {
		this.typeOk = typeOk;
	}

}
