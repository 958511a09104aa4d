/*
 * Common response fields. isStateOK is true only for the exact lowercase state ok, so null, OK or
 * error all count as failure.
 */
package com.sy277.app.core.data.model;

/**
 * 接口返回的公共部分: {"state":"ok"|..., "msg":..., "data":...}
 */
public class BaseVo {
    private String state;
    private String msg;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStateOK() {
        return "ok".equals(state);
    }
}
