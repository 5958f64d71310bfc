/*
 * Adds three reply fields to the MModel envelope: an int checked status, a customer ID and a des
 * text, each reached only through its plain getter and setter.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

public class RegisterModel extends MModel {
    private int checked;
    private String customerID;
    private String des;

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
