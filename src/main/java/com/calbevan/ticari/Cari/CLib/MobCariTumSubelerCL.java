/*
 * Plain holder of Id, Unvani and CariSubeId with no JSON handling; its constructor only zeroes Id.
 */
package com.calbevan.ticari.Cari.CLib;

public class MobCariTumSubelerCL { 
	
			
	public long Id;	

    public String Unvani = "";
    public long CariSubeId;

    public MobCariTumSubelerCL() { // Class burada oluşturuluyor    	
    	this.Id=0L;
    }
   	
}
