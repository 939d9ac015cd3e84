/*
 * Static conversions between text and numbers, booleans and dates. Most of them catch their own
 * errors and fall back to a fixed default such as 0, an empty string, false, BigDecimal.ZERO or
 * null. LinaDate reads and writes the dd.MM.yyyy pattern, and LinaDateJSON handles the /Date(...)/
 * form. The SqlKolonEkle group turns values into text for building SQL.
 */
package com.calbevan.ticari.Utility;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ObjeDonustur {
    public static String LinaString( String pValue){
        if(pValue==null){ return ""; }

        return pValue;
    }

    public static String LinaString( BigDecimal pValue){

        if(pValue==null){ return ""; }

        try{ return pValue.toString();} catch (Exception ex){ return "";     }
    }

    public static String LinaString( long pValue){
        try{ return Long.toString (pValue);}  catch (Exception ex){ return "";     }
    }

    public static String LinaString( int pValue){
        try{ return Integer.toString(pValue);}  catch (Exception ex){ return "";     }
    }

    public static String LinaString( Boolean pValue){
        // A null Boolean fails on unboxing, and the catch returns an empty string.
        try{ return Boolean.toString(pValue);}  catch (Exception ex){ return "";     }
    }

    public static Boolean LinaBool( String pValue){
        Boolean bDeger = false;

        if(pValue==null){ return bDeger; }

        // parseBoolean gives true only for "true" in any case, so text like "1" or "yes" gives
        // false.
        try{ bDeger =  Boolean.parseBoolean(pValue);  return bDeger; } catch (Exception ex){ return bDeger; }
    }

    public static Boolean LinaBool( int pValue){
        try{
            // Only 1 maps to true. 0 and every other value, such as 2 or -1, give false.
            if(pValue==0){return false;}else if(pValue==1){ return true; } else{ return false; }
        }  catch (Exception ex){ return false; }
    }

    public static long LinaLong( String pValue){

        if(pValue==null){ return 0; }
        if(pValue == ""){return 0;}

        // Any text that Long.parseLong rejects, such as "12.5", " 7" or "1,000", returns 0, so 0
        // can also mean unreadable input.
        try{  long nDeger =  Long.parseLong(pValue) ;  return nDeger;}  catch (Exception ex){ return 0;}
    }

    /**
     * This overload goes the other way, from a boxed Long to text, and maps null to an empty
     * string.
     */
    public static String LinaLong( Long pValue){

        if(pValue==null){ return ""; }

        try{   return Long.toString(pValue);}  catch (Exception ex){ return "";     }
    }


    public static int LinaInt( String pValue){

        if(pValue==null){ return 0; }

        if(pValue == ""){return 0;}
        // Values outside the int range, such as "3000000000", also fall back to 0.
        try{  int nDeger =  Integer.parseInt(pValue);  return nDeger;}  catch (Exception ex){ return 0;}

    }

    public static String LinaInt( Integer pValue){

        if(pValue==null){ return ""; }

        try{  return Integer.toString(pValue);}  catch (Exception ex){ return "";    }

    }

    public static BigDecimal LinaDecimal( String pValue){

        if(pValue==null){ return BigDecimal.ZERO; }

        if(pValue == ""){return BigDecimal.ZERO;}
        // Commas are stripped as thousands separators before parsing, so "1,234.50" becomes
        // 1234.50. Text that uses a comma as the decimal mark, like "12,5", turns into 125.
        try{  return new BigDecimal( pValue.replace(",","")  ) ;}  catch (Exception ex){  return BigDecimal.ZERO; }

    }
    public static String LinaDecimal( BigDecimal pValue){

        if(pValue==null){ return ""; }

        try{ return pValue.toString();} catch (Exception ex){  return ""; }

    }

    public static Date LinaDate( String pValue){

        if(pValue==null){ return null; }

        // The default lenient parsing rolls overflowing fields forward, so day 32 of month 01
        // becomes day 1 of month 02. Text after the parsed date is ignored.
        try{ SimpleDateFormat dFormat =  new SimpleDateFormat("dd.MM.yyyy");java.util.Date dTarih =  dFormat.parse(pValue);  return  dTarih;} catch (Exception ex){   return null; }

    }

    public static String LinaDate( Date pValue){

        if(pValue==null){ return ""; }

        try{ DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy"); String sTarih = dateFormat.format(pValue); return sTarih;} catch (Exception ex){  return ""; }

    }

    public static String LinaDateString(Date pValue){

        if(pValue==null){ return ""; }

        // Calendar months are zero-based, hence the +1. The result has no zero padding and uses
        // the default time zone, so the fifth day of month 3 starts as 5/3/.
        try{Calendar Takvim = Calendar.getInstance();
            Takvim.setTime(pValue);
            int nYil =  Takvim.get(Calendar.YEAR);
            int nAy =  Takvim.get(Calendar.MONTH) + 1;
            int nGun =  Takvim.get(Calendar.DATE);

            String sTarih = Integer.toString(nGun)+"/"+ Integer.toString(nAy)+"/"+ Integer.toString(nYil);

            return sTarih;} catch (Exception ex){   return ""; }
    }

    //"/Date(milisaniye+saatdakika)/" biçimindeki JSON tarihini çözer
    public static Date LinaDateJSON(String pValue){
        if(pValue == null){return  null;   }

        try {
            // Strips the wrapper so only the millisecond count and any signed offset remain; for
            // example, /Date(1000+0200)/ leaves 1000+0200.
            pValue =  pValue.replace("/Date(","").replace(")/","");

            Date dTarih = new Date();

            if(pValue.indexOf ("+") > -1) {
                String[] parts = pValue.split("\\+");

                long lDate =  new Long(parts[0])  ;
                long lTimeZone = new Long(parts[1]);

                // Traced for 1000+0200: parts are 1000 and 200, giving 1000 + 200 × 36000 =
                // 7201000 ms.
                dTarih.setTime( lDate +  lTimeZone *  36000  );

            }else if(pValue.indexOf ("-") > -1) {
                String[] parts = pValue.split("\\-");

                long lDate =  new Long(parts[0])  ;
                long lTimeZone = new Long(parts[1]);

                // A minus offset is subtracted only when it is positive, so a -0000 suffix leaves
                // the count unchanged.
                dTarih.setTime( lDate -  ( (lTimeZone > 0) ? lTimeZone *  36000 : 0)  );
            }else{
                // Without a sign, the whole text is taken as the millisecond count.
                dTarih.setTime(new Long(pValue));
            }

            return dTarih;
        }  catch (Exception ex){   return null; }


    }
    public static String LinaDateJSON(Date pValue){
        if(pValue == null){return  null;   }

        try {

            // No offset is written, so the output read back by the String overload gives the same
            // instant.
            return "/Date(" +  pValue.getTime() + ")/";
        }catch (Exception ex){return null;}

    }

    public static String LinaSayiFormat(BigDecimal pValue, int pOndalik){
        // Only 1 to 4 decimal places are supported; any other count returns the text "0".
        if(pOndalik !=1 && pOndalik !=2 && pOndalik !=3 && pOndalik !=4 ){return "0";}

        // Grouping follows the default locale's separators and rounds HALF_EVEN. The pattern needs
        // no digit before the point, so 0.5 with one place prints as .5.
        if(pOndalik ==1){ DecimalFormat df = new DecimalFormat("###,###,###,###.0"); return df.format(pValue);}
        else if(pOndalik ==2){ DecimalFormat df = new DecimalFormat("###,###,###,###.00"); return df.format(pValue);}
        else  if(pOndalik ==3){ DecimalFormat df = new DecimalFormat("###,###,###,###.000"); return df.format(pValue);}
        else  if(pOndalik ==4){ DecimalFormat df = new DecimalFormat("###,###,###,###.0000"); return df.format(pValue);}

        return "0";
    }

    public static String LinaSayiFormat( int pValue){
        return Integer.toString(pValue);
    }

    public static String LinaSayiFormat( long pValue){
        return Long.toString(pValue);
    }

    //region SQL Dönüsüm Metotları

    //String değerin Sql için ' arasında eklenmesi
    public static String SqlKolonEkle(String pValue){
        // Single quotes become backticks rather than being doubled, then the value is wrapped in
        // quotes. For example, it's becomes 'it`s', and a null input becomes ''.
        String sDonus =pValue;

        try { sDonus = sDonus.replaceAll("'","`"); } catch (Exception ex){sDonus = "";} ;
        sDonus ="'"+sDonus+"'";

        return  sDonus;
    }
    //Int32 değerin Sql için işlem yapması
    public static String SqlKolonEkle(int pValue){
        String sDonus ="0";

        try { sDonus = Integer.toString(pValue); } catch (Exception ex){} ;
        sDonus = sDonus.replaceAll(",",".").replaceAll("'","`");

        return  sDonus;
    }
    //Int64 değerin Sql için işlem yapması
    public static String SqlKolonEkle(long pValue){
        String sDonus ="0";

        try { sDonus = Long.toString(pValue); } catch (Exception ex){} ;
        sDonus = sDonus.replaceAll(",",".").replaceAll("'","`");

        return  sDonus;
    }

    //Decimal değerin Sql için işlem yapması
    public static String SqlKolonEkle(BigDecimal pValue){
        String sDonus ="0";

        // A null BigDecimal makes toString throw, which leaves the default "0". Some scaled values
        // print in exponent form, such as 1E+3.
        try { sDonus = pValue.toString(); } catch (Exception ex){} ;
        sDonus = sDonus.replaceAll(",",".").replaceAll("'","`");

        return  sDonus;
    }

    //Boolean değerin Sql için işlem yapması
    public static String SqlKolonEkle(Boolean pValue){

        try {
            // A null Boolean throws on unboxing, and the catch writes it as "0".
            if (pValue) {  return "1";   }else {   return "0";  }
        } catch (Exception ex){return "0";}
    }

    //endregion SQL Dönüsüm Metotları

}
