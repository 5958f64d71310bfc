package com.valsalio.eescort.model;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * Reply envelope read first by GHttpAsync: checked 0 is success; a reply without checked stays -1, a failure.
 */
public class GModel extends MModel {
    private int checked = -1;
    private String msg;
    private String des;

    public int getChecked() {
        return checked;
    }

    public String getMsg() {
        return msg;
    }

    public String getDes() {
        return des;
    }
}
