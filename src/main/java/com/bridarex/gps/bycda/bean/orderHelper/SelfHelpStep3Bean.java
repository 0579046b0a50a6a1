/*
 * Holds three String values, each read and written through its own plain getter and setter.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

public class SelfHelpStep3Bean {

    /**
     * installEgImg :
     * installImg :
     * VinImg :
     */

    private String installEgImg;
    private String installImg;
    private String VinImg;

    public String getInstallEgImg() {
        return installEgImg;
    }

    public void setInstallEgImg(String installEgImg) {
        this.installEgImg = installEgImg;
    }

    public String getInstallImg() {
        return installImg;
    }

    public void setInstallImg(String installImg) {
        this.installImg = installImg;
    }

    public String getVinImg() {
        return VinImg;
    }

    public void setVinImg(String vinImg) {
        // No "this." is needed here, because the parameter vinImg differs in case from the field
        // VinImg.
        VinImg = vinImg;
    }
}
