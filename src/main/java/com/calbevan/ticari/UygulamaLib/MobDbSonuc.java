package com.calbevan.ticari.UygulamaLib;

public class MobDbSonuc {
    public long Id=0;          // Insert, Update, Delete islemleri sonrasi veritabanindan dönen kayıt numarasi
    public boolean MesajVarMi=false; // Eger bir mesajimiz var ise mesaj durumunu veriyorum.
    public String MesajAciklama="";  // Mesajimiz varsa aciklamayida burada veriyorum.

    /**
     * Resets to the same values as the field initializers: no record id and no message.
     */
    public MobDbSonuc(){
        Id=0;
        MesajVarMi=false;
        MesajAciklama="";
    }
}
