package com.galrivia.sportscars.speedcars.carwallppers.hd;

/**
 * Builds limits from a comma-separated string of at least eight fields. For example, "3, 1, 5, 2,
 * 0, 4, AbC, p" gives peerLimit 3, extra 1, leverageLimit 5, minimumCurl raised to 1, token "abc".
 */
public class compensate {
 
	   
       long peerLimit;
       long leverageLimit;
       long extra;
       long consensusValue;
       String token;
       String targetPackage;
       long minimumCurl;
       long stephensValue;
       
    public compensate(String extras)
       {

 		String[] parts = extras.split(",");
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
    		
    		peerLimit = Long.parseLong(parts[0].replace(" ",""));
    		extra = Long.parseLong(parts[1].replace(" ",""));
    		leverageLimit = Long.parseLong(parts[2].replace(" ",""));
    		consensusValue = Long.parseLong(parts[3].replace(" ",""));
    		minimumCurl = Long.parseLong(parts[4].replace(" ",""));
    		// The floor of 1 applies only on this parsed path. The fallback branches leave
    		// minimumCurl at 0.
    		if(minimumCurl < 1)
       	 		minimumCurl = 1;
    		stephensValue = Long.parseLong(parts[5].replace(" ",""));
      		token = parts[6].replace(" ","").toLowerCase();// pass token complete in lower case 
      		targetPackage = parts[7].replace(" ","");
    		}
 		else
 		{
 		 peerLimit = 0;
                extra = 0;
                leverageLimit = 0;
                consensusValue = 0;
                minimumCurl = 0;
                stephensValue = 0;
 		  token = "";
 		  targetPackage = "";
 		}
 		}
 		else
 		{
 			 peerLimit = 0;
                 extra = 0;
                 leverageLimit = 0;
                 consensusValue = 0;
                 minimumCurl = 0;
                 stephensValue = 0;
                 token = "";
                 targetPackage = "";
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
        long d = Long.parseLong(str);  
      }  
      catch(NumberFormatException nfe)  
      {  
        return false;  
      }  
      return true;  
    }  
   
       
}
