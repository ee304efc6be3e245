package com.galrivia.sportscars.speedcars.carwallppers.hd;

/**
 * Builds limits from a comma-separated string of at least eight fields: limit, renew, clicks, load
 * frequency, show frequency, cap, network, zone. For example, "3, 1, 5, 2, 0, 4, AbC, p" gives
 * impressionLimit 3, renew 1, clickLimit 5, showFrequency raised to 1, network "abc".
 */
public class compensate {
 
	   
       long impressionLimit;
       long clickLimit;
       long renew;
       long loadFrequency;
       String network;
       String zone;
       long showFrequency;
       long showCap;
       
    public compensate(String limits)
       {

 		String[] parts = limits.split(",");
 		// Fewer than eight fields, or a blank or non-numeric field among the first six, leaves
 		// every number 0 and both strings empty.
 		if( parts.length > 7)
   		 {
    		if(isNumeric(parts[0].replace(" ",""))&& isNumeric(parts[1].replace(" ",""))
    		&& isNumeric(parts[2].replace(" ",""))
    		&&   isNumeric(parts[3].replace(" ",""))
    		&&   isNumeric(parts[4].replace(" ",""))
    		&&   isNumeric(parts[5].replace(" ",""))
    				
    				)
    		{
    		
    		impressionLimit = Long.parseLong(parts[0].replace(" ",""));
    		renew = Long.parseLong(parts[1].replace(" ",""));
    		clickLimit = Long.parseLong(parts[2].replace(" ",""));
    		loadFrequency = Long.parseLong(parts[3].replace(" ",""));
    		showFrequency = Long.parseLong(parts[4].replace(" ",""));
    		// The floor of 1 applies only on this parsed path. The fallback branches leave
    		// showFrequency at 0.
    		if(showFrequency < 1)
       	 		showFrequency = 1;
    		showCap = Long.parseLong(parts[5].replace(" ",""));
      		network = parts[6].replace(" ","").toLowerCase();// pass network complete in lower case 
      		zone = parts[7].replace(" ","");
    		}
 		else
 		{
 		 impressionLimit = 0;
                renew = 0;
                clickLimit = 0;
                loadFrequency = 0;
                showFrequency = 0;
                showCap = 0;
 		  network = "";
 		  zone = "";
 		}
 		}
 		else
 		{
 			 impressionLimit = 0;
                 renew = 0;
                 clickLimit = 0;
                 loadFrequency = 0;
                 showFrequency = 0;
                 showCap = 0;
                 network = "";
                 zone = "";
 		} 

       }
    
    /**
     * False for empty text, embedded spaces or values beyond the long range. A leading sign is
     * accepted.
     */
    public boolean isNumeric(String str)  
    {  
      try  
      {  
        Long.parseLong(str);  
      }  
      catch(NumberFormatException nfe)  
      {  
        return false;  
      }  
      return true;  
    }  
   
       
}
