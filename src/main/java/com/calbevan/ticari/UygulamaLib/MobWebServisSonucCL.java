/*
 * Result of a web service call: an error flag with its message, or the received data.
 */
package com.calbevan.ticari.UygulamaLib;

public class MobWebServisSonucCL {
    public boolean HataVarMi = false;
    public String HataMesaj = "";
    public String GelenData = "";  //HataVarMi false ise gelen data burada

    public MobWebServisSonucCL() {
        HataVarMi = false;
        HataMesaj = "";
        GelenData = "";
    }
}
