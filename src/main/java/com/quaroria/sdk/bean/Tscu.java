/*
 * Copies six string fields from a JSON object into a plain bean and offers a single yes/no check
 * on the "getal" field. TscuInfo builds it from the nested "data" object.
 */
package com.quaroria.sdk.bean;

import org.json.JSONObject;

public class Tscu {
    /**
     * "getal" counts as yes only when it is exactly this one-character string.
     */
    private static final String GET_AL_YES = "1";
    private String atscu;
    private String ckf;
    private String ckftu;
    private String getal;
    private String getalf;
    private String getalftu;


    /**
     * A null object returns null. Each absent key becomes an empty string through optString, so a
     * bean built here holds "" rather than null for missing fields.
     */
    public static Tscu create(JSONObject jsonObject) {
        Tscu data = null;
        if (jsonObject != null){
            data = new Tscu();
            data.setAtscu(jsonObject.optString("atscu"));
            data.setCkf(jsonObject.optString("ckf"));
            data.setCkftu(jsonObject.optString("ckftu"));
            data.setGetal(jsonObject.optString("getal"));
            data.setGetalf(jsonObject.optString("getalf"));
            data.setGetalftu(jsonObject.optString("getalftu"));
        }
        return data;
    }

    public String getAtscu() {
        return atscu;
    }

    public void setAtscu(String atscu) {
        this.atscu = atscu;
    }

    public String getCkf() {
        return ckf;
    }

    public void setCkf(String ckf) {
        this.ckf = ckf;
    }

    public String getCkftu() {
        return ckftu;
    }

    public void setCkftu(String ckftu) {
        this.ckftu = ckftu;
    }

    public String getGetal() {
        return getal;
    }

    public void setGetal(String getal) {
        this.getal = getal;
    }

    public String getGetalf() {
        return getalf;
    }

    public void setGetalf(String getalf) {
        this.getalf = getalf;
    }

    public String getGetalftu() {
        return getalftu;
    }

    public void setGetalftu(String getalftu) {
        this.getalftu = getalftu;
    }

    /**
     * The constant is on the left so that a null getal, possible on a bean made with new and never
     * set, returns false instead of throwing. For example, "1" gives true, while "01", "" and null
     * give false.
     */
    public boolean isGetALYes(){
        return GET_AL_YES.equals(getal);
    }
}
