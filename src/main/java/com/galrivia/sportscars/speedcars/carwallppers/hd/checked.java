/*
 * Runs a closing screen whose texts, ad keys, markers and limits come from the "foreword"
 * preferences file and a torino JSON stored under "chellapan". onCreate fills the views and picks
 * between a rating layout and a plain message. It also preloads interstitials through AdHelper,
 * using compensate limits parsed from football31 and football32. Three click listeners then open a
 * store page, start a URL or another activity, show the continue ad, or close the screen. The
 * "grab" preference is shared state: code writes a marker there before leaving, and onResume
 * compares it with the stored markers to decide whether the screen stays or finishes.
 */
package com.galrivia.sportscars.speedcars.carwallppers.hd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class checked extends Activity {

     /**
      * Flag bits that LaunchListener adds to its URL intent; they are parsed once in onCreate.
      */
     int intentFlags;
     String bringingValue;
	 String chasingValue;
      String clydeValue;
      String neighbourValue;
      /**
       * Written to "grab" on create, on destroy and on every later resume; reading it back in
       * onResume keeps the screen open.
       */
      String homeMarker;
      String allAdsKey;
      String primaryCategory;
      String secondaryCategory;
      String adoptionKey;
      /**
       * When "grab" holds this value, onResume keeps the screen only if AdHelper.placementKey
       * equals the start-ad key.
       */
      String adMarker;
      /**
       * Written to "grab" just before LaunchListener starts the URL intent, so the next resume
       * sees it.
       */
      String returnMarker;
      String targetPackage;
      String continueAdKey;
     String startAdKey;
     String noticeMarker;
     String orbitValue;
     String shatruValue;
     String dineshValue;
     String routedDefault;
     /**
      * Copy of the stored "punishment" count; at 1 or more, neither the rating layout nor the
      * store-page branch of LaunchListener applies.
      */
     long   punishCount;
     // Google Mobile Ads
     private InterstitialAd interstitialAd;
     String primaryUri;
     String fallbackUriPrefix;
      String urlPrefix;
      String cinemasValue;
 
    /**
     * Reset in onCreate so that the resume following creation can be told apart from later
     * returns.
     */
    long   resumeCount;
     
     torino settings;
    
     String placeholder;
     /**
      * In-memory copy of "quart", kept in step with the stored value when the reduced layout is
      * shown.
      */
     long quartCount;
    
     /**
      * Read from "personally" and "sangupt" with "canvas" and "enquiries"; their sums feed the
      * reduced-layout test and the parity check in LaunchListener.
      */
     long  setsThisLaunch;
     long  totalSets;
     long  savesThisLaunch;
     long  totalSaves;
     
	 long  beholdCount;
 
Button primaryButton;
Button secondaryButton;

SharedPreferences.Editor editor;
SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        resumeCount = 0;
        
        settings = new torino();
    
        prefs =getSharedPreferences("foreword", 0);
 		 
 		
        homeMarker = prefs.getString("pranjivan","");
             startAdKey   = prefs.getString("gartner","");
             continueAdKey  = prefs.getString("monster","");
 				 noticeMarker = prefs.getString("lodge","");
 				 adMarker = prefs.getString("frey","");
 				 returnMarker = prefs.getString("prevents","");
 				 allAdsKey =  prefs.getString("freelists","");
 				 primaryCategory = prefs.getString("obliged","");
 				 secondaryCategory = prefs.getString("soviet","");
 				 targetPackage = prefs.getString("maalolan","");
 				 placeholder = ""; 
 				 bringingValue = prefs.getString("bringing","");
 				 chasingValue = prefs.getString("chasing","");
 				 clydeValue = prefs.getString("clyde","");
 				 neighbourValue = prefs.getString("neighbours","");
 				 orbitValue = prefs.getString("orbit","");
 				 shatruValue = prefs.getString("shatrughnashatrughan","");
 				 dineshValue = prefs.getString("dinesh","");
 				 primaryUri = prefs.getString("mobile","");
 				 fallbackUriPrefix = prefs.getString("audiences","");
 				 urlPrefix = prefs.getString("elem","");
 				 cinemasValue = prefs.getString("cinemas","");
 				 routedDefault = prefs.getString("telnet","");
 				 adoptionKey = prefs.getString("jalbhushan","");
   				 // Uses the "telnet" string as the default when "routed" is absent; the chosen
   				 // string must parse as a decimal int, otherwise Integer.parseInt throws
   				 // NumberFormatException and creation stops here.
   				 intentFlags = Integer.parseInt(prefs.getString("routed",routedDefault));
 							
 				// Stores homeMarker under "grab" so that a resume with no other write in between
 				// sees the home marker and keeps the screen.
 				getSharedPreferences("foreword", 0).edit().putString("grab", homeMarker).apply();
 				   
  		  
              Gson gson2 = new Gson();
 			  String json2 = prefs.getString("chellapan", "");
 			  // Gson yields null for an empty string, and obj2's fields are read below without a
 			  // null check, so "chellapan" must hold a torino JSON object.
 			  torino obj2 = gson2.fromJson(json2, torino.class);
 			  
 				 setsThisLaunch = prefs.getLong("personally",0);
 				 savesThisLaunch = prefs.getLong("sangupt",0);
 				 totalSets = prefs.getLong("canvas",0);
 				 totalSaves = prefs.getLong("enquiries",0);
 				 
  				 beholdCount = prefs.getLong("behold",0);
  				 punishCount = prefs.getLong("punishment",0);
  				 quartCount = prefs.getLong("quart",0);
 		      
 		      setContentView(R.layout.winxp);
 		      primaryButton = (Button) findViewById(R.id.offences);
 		     primaryButton.setText(prefs.getString("orleans", ""));
   		     secondaryButton = (Button) findViewById(R.id.needless);
 		      secondaryButton.setText(prefs.getString("prithviraj", ""));
 		    
 		      primaryButton.setOnClickListener(new LaunchListener(this));
 		     secondaryButton.setOnClickListener(new ContinueListener(this));
 		          
 		      
 		     Button tertiaryButton= (Button) findViewById(R.id.length);
 		     final RatingBar rt = (RatingBar) findViewById(R.id.maker);
 		    // Hidden by default; only the rating branch below makes it visible again.
 		    rt.setVisibility(View.GONE);
 		   tertiaryButton.setOnClickListener(new CloseListener(this));
 		     
 		    // compensate splits its argument, so a missing football31 becomes "", which gives
 		    // all-zero limits, and any non-negative count then fails the "<" tests.
 		    if(obj2.football31 == null)
 		    	obj2.football31 = "";
 		    
 		    // Runs before any AdHelper counter or load call below.
 		    AdHelper.init(this);
 		    
 		    compensate rules = new compensate(obj2.football31);
 		    boolean showStartAd=false;
 		    // showStartAd is true only when both counts for startAdKey are under the configured
 		    // limits, nothing is stored under "punishment", and "doctorate" is set.
 		    if (AdHelper.getDailyImpressions(this, startAdKey)< rules.impressionLimit && AdHelper.getDailyClicks(this,startAdKey) < rules.clickLimit && 
 		    prefs.getLong("punishment",0) < 1 && prefs.getBoolean("doctorate", false) && AdHelper.shouldShow(this, startAdKey, rules.loadFrequency, rules.showFrequency, rules.showCap) )
 		    	showStartAd= true;
 		    
 		   
 		   
 		   // quartCount under 5 caps how many times the reduced layout below can appear, because
 		   // it is incremented each time the reduced layout is shown.
 		   if(AdHelper.getDailyImpressions(this, allAdsKey)== 0 && showStartAd == false &&  punishCount < 1 && quartCount <5)
 		   {
 		    // Rating branch: shows the "managing" text and the rating bar in place of the
 		    // "toolkit" text used by the else branch.
 		    TextView credits = (TextView) findViewById(R.id.wearing);
 		    credits.setText(prefs.getString("managing", ""));
 		    
 		    rt.setVisibility(View.VISIBLE);
 		    
 		    
 		      // Parses the same "chellapan" string again into a fresh object; code after this
 		      // point uses this obj2.
 		      gson2 = new Gson();
 			   json2 = prefs.getString("chellapan", "");
 			   obj2 = gson2.fromJson(json2, torino.class);
 			   
 			   
 			   if(obj2.football32 == null)
 				   obj2.football32 = "";
 			   compensate rules2 = new compensate(obj2.football32);   
 			   
 		    // The second clause alone suffices. For example, totalSets 10 plus totalSaves 6 is 16,
 		    // over 15, and sets 1 plus saves 1 is 2, over 1, so the branch runs whatever the first
 		    // clause says.
 		    if( ( ( !prefs.getBoolean("doctorate", false) || AdHelper.getDailyImpressions(this, allAdsKey) == 0 )  &&  setsThisLaunch+ savesThisLaunch > obj2.creditors  && obj2.adoption.equals(adoptionKey) )||
 		    		(totalSets+totalSaves > 15 && (setsThisLaunch+savesThisLaunch )>1) )
 		    {
 		    	
                // Hides the secondary button, whose listener is ContinueListener, so only the
                // primary and close buttons remain.
                Button needless = (Button) findViewById(R.id.needless);
                needless.setVisibility(View.GONE);
  		    	Button ul=(Button) findViewById(R.id.offences);
 		    	// Center the remaining button
 		    	RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams)ul.getLayoutParams();
 		    	// Passing 0 removes the right-alignment rule so that the centering rule can take
 		    	// effect.
 		    	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
 		    	layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
 		    	ul.setLayoutParams(layoutParams);
 		    	editor = prefs.edit();
 		    	// Counts this showing in storage and in quartCount; after five showings the outer
 		    	// quartCount < 5 test fails on later launches and the "toolkit" text is used
 		    	// instead.
 		    	editor.putLong("quart", prefs.getLong("quart", 0) + 1 );
 		    	editor.apply();
 		    	
 		    	prefs =getSharedPreferences("foreword", 0);
 		    	quartCount = quartCount + 1;
 		           
 		    }
 		   }
 		   else
 			  ((TextView) findViewById(R.id.wearing)).setText(prefs.getString("toolkit", ""));
 		    
 		    ((TextView) findViewById(R.id.bacterial)).setText(prefs.getString("earned", ""));
 		   ((TextView) findViewById(R.id.urging)).setText(prefs.getString("provincial", ""));
 		  
 		 // Loads the start ad with the network and zone from football31; unlike the continue-ad
 		 // calls, loadAd also receives rules.renew.
 		 if(showStartAd)
 		   {
 			   AdHelper.setNetworkName(rules.network);
 			   AdHelper.loadAd(rules.zone, this, rules.renew, startAdKey );
 		   }
 		 
 		   // obj2 may have been replaced above, so the null check is repeated before building
 		   // rules2.
 		   if(obj2.football32 == null)
 			   obj2.football32 = "";
 			   compensate rules2 = new compensate(obj2.football32);
 		   // Preloads the continue ad under the same count, punishment and "doctorate" limits as
 		   // ContinueListener, but without its shouldShow frequency test.
 		   if (AdHelper.getDailyImpressions(this, continueAdKey)< rules2.impressionLimit && AdHelper.getDailyClicks(this,continueAdKey) < rules2.clickLimit && 
 		 		    prefs.getLong("punishment",0) < 1 && prefs.getBoolean("doctorate", false))
 		 		{  
		 			   AdHelper.setNetworkName(rules2.network);
		 			   AdHelper.loadAdAlt(rules2.zone, this, continueAdKey );
  				} 
        
           
    }

    



	@Override
    protected void onDestroy() {
        
    	// Resets "grab" to the home marker as the screen is destroyed, so no other marker is left
    	// behind.
    	getSharedPreferences("foreword", 0).edit().putString("grab", homeMarker ).apply();
        super.onDestroy();
        
    }
    
  @Override
    protected void onResume() {
      
       super.onResume();
       resumeCount = resumeCount+1;
       
       // the first resume follows onCreate, only later resumes are checked
       if(resumeCount > 1)
       {
     
    	   // A "grab" value that matches none of the branches below leaves this false, so the
    	   // screen finishes at the end of the method.
    	   boolean appOpen= false;

     
           
    	 if(resumeCount>1)
    	 {
    		 // The markers are checked in order notice, ad, home, and the first equal one
    		 // wins. If two markers hold the same string, the later branch is never reached.
    		 if(getSharedPreferences("foreword", 0).getString("grab", "").equals(noticeMarker))
    		 {
    			 appOpen = true;
    		 }
    		 else    	    	   
    	    if(getSharedPreferences("foreword", 0).getString("grab", "").equals(adMarker))
    	    {
    	      // With the ad marker, a placement key equal to neither ad key also leaves appOpen
    	      // false.
    	      if(AdHelper.placementKey.equals(startAdKey) )
    	      {
    	    	  appOpen = true;
    	      }

   	     else if(AdHelper.placementKey.equals(continueAdKey) )
   	      {
   	    	  appOpen = false;
   	      }
    	    }
    	   else 
    		if(getSharedPreferences("foreword", 0).getString("grab", "").equals(homeMarker))
    		{   	    	    	  
    		  appOpen = true;
    		} 
    	   
    	  
    	 }
      
    	 torino obj2;
    	 // Only a screen that stays open refreshes the continue ad; the limit test matches the one
    	 // in onCreate.
    	 if(appOpen == true)
    	 {
 
    	  Gson gson2 = new Gson();
   	  String json2 = prefs.getString("chellapan", "");
   	   obj2 = gson2.fromJson(json2, torino.class);
   	   
   	   
   	   if(obj2.football32 == null)
   		   obj2.football32 = "";
   	   
   	   compensate rules2 = new compensate(obj2.football32);

   	   if (AdHelper.getDailyImpressions(this, continueAdKey)< rules2.impressionLimit && AdHelper.getDailyClicks(this,continueAdKey) < rules2.clickLimit && 
   			    prefs.getLong("punishment",0) < 1 && prefs.getBoolean("doctorate", false))
   		   	{ 
   			   if( AdHelper.isAdReady(this))
   			   {
   			      // A ready ad loaded for another key, such as the start ad, is destroyed and
   			      // replaced, so a later continue click finds an ad for continueAdKey.
   			      if(!AdHelper.currentKey.equals(continueAdKey))
   			      {
   	
   			    	AdHelper.destroyAd(this);
   			    	 AdHelper.setNetworkName(rules2.network);
   			    	 AdHelper.loadAdAlt(rules2.zone, this, continueAdKey );
   			      }
   			   }
   			   else
   			   {
   				   AdHelper.setNetworkName(rules2.network);
   				   AdHelper.loadAdAlt(rules2.zone, this, continueAdKey );
   			   }
   	   }
      
    	 }    

    	   
         // Both branches reset "grab" to the home marker. Example: after LaunchListener writes
         // returnMarker and the URL activity returns, "grab" equals returnMarker, appOpen stays
         // false unless returnMarker equals a kept marker, and the screen finishes.
         if(!appOpen)
         { 
        	 getSharedPreferences("foreword", 0).edit().putString("grab", homeMarker ).apply();
          finish();
         }
         else
        	 getSharedPreferences("foreword", 0).edit().putString("grab", homeMarker ).apply();
         
       
   
       }
           
    }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) 
  {
	  
	  // Passes every result on to AdHelper; this activity handles none itself.
	  AdHelper.handleResult(requestCode, resultCode, data);
}


	/**
	 * Builds the URI from primaryUri plus the package name and opens it explicitly in the
	 * targetPackage handler when one is installed; otherwise it opens fallbackUriPrefix plus the
	 * package with any handler.
	 */
	public void openStorePage(Context context, String appPackageName){
	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(primaryUri+appPackageName));
	    boolean marketFound = false;
	    //find all applications able to handle our intent
	    final PackageManager packageManager = context.getPackageManager();
	    List<ResolveInfo> otherApps = packageManager.queryIntentActivities(intent, 0);
	    for (ResolveInfo otherApp: otherApps) {
	        //look for the configured store application
	        if (otherApp.activityInfo.applicationInfo.packageName
	                .equals(targetPackage)){

	            ActivityInfo otherAppActivity = otherApp.activityInfo;
	            ComponentName componentName = new ComponentName(
	                    otherAppActivity.applicationInfo.packageName,
	                    otherAppActivity.name
	            );
	            //make sure it does NOT open in the stack of your activity
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); 
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            // Setting the component limits the intent to that one activity, so no chooser
	            // appears.
	            intent.setComponent(componentName);
	            context.startActivity(intent);
	            marketFound = true;
	            break;

	        }
	    }

	    //if the store app is not present on device, open the fallback URI
	    if (!marketFound) {
	        // If no handler exists for this URI either, startActivity throws
	        // ActivityNotFoundException, which LaunchListener catches by finishing.
	        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUriPrefix+appPackageName));
	        context.startActivity(webIntent);
	    }
	}
		
		
	/**
	 * Config is reread on every click. The screen finishes unless all limits pass and isAdReady
	 * returns true.
	 */
	class ContinueListener implements OnClickListener { 
		
		/**
		 * Used for finish and the AdHelper calls; prefs and the ad keys are read from the
		 * enclosing instance directly.
		 */
		final  checked activity;
		
		ContinueListener(checked activity)
		{
			this.activity= activity;
		}

		@Override
		public void onClick(View v) {
			
			Gson gson2 = new Gson();
			  String json2 = prefs.getString("chellapan", "");
	        torino obj2 = gson2.fromJson(json2, torino.class);
	           
	        if(obj2.football32 == null)
	        	obj2.football32 = "";
	        
	        compensate rules = new compensate(obj2.football32);
	        if (AdHelper.getDailyImpressions(activity, continueAdKey)< rules.impressionLimit && AdHelper.getDailyClicks(activity,continueAdKey) < rules.clickLimit && 
	 		    prefs.getLong("punishment",0) < 1 && prefs.getBoolean("doctorate", false) && AdHelper.shouldShow(activity, continueAdKey, rules.loadFrequency, rules.showFrequency, rules.showCap) )
	        {

	        	if( AdHelper.isAdReady(activity))
				   {
				    	  // Receives the renew value parsed from football32 and the continue key;
				    	  // no finish happens on this path.
				    	  AdHelper.showAd(activity,rules.renew, continueAdKey);
				   }
				   else
				   {
					   activity.finish();
				   }
	       
	        }
	        else
			activity.finish();
		}
			  
		}
	
	
	
	/**
	 * Handles the primary button: the store page while the rating conditions hold, then a
	 * configured URL for matching categories, otherwise the femme activity.
	 */
	class LaunchListener implements OnClickListener {
		
		final checked activity;
		torino config ;
		LaunchListener(checked activity)

		{
			 // Parsed once when onCreate builds the listener, so later changes to "chellapan" are
			 // not seen here, unlike in ContinueListener.
			 config =  new Gson().fromJson(prefs.getString("chellapan", ""), torino.class);	
			this.activity= activity;
		}

		@Override
		public void onClick(View v) {
						
            // Same gate as the rating layout in onCreate, minus the start-ad test.
            if(AdHelper.getDailyImpressions(activity, allAdsKey)== 0 && activity.punishCount< 1 && activity.quartCount <5)
            {
            	
               try {
			openStorePage(activity,activity.getPackageName());

			editor = activity.prefs.edit();
	    	// Counts the store visit; once "punishment" is 1 or more, this branch is skipped on
	    	// later clicks and every ad-limit test in this class fails.
	    	editor.putLong("punishment", 1 +  activity.prefs.getLong("punishment", 0) );
	    	editor.apply();
	    	prefs =getSharedPreferences("foreword", 0);
	    	activity.punishCount = activity.punishCount +1;
		
               }
               catch(ActivityNotFoundException e){
   				  activity.finish();
   				}
			
            }
            else       		
        	 if(((activity.setsThisLaunch + activity.savesThisLaunch ) % 2==0 && config.auditors.toLowerCase().equals(primaryCategory)) || config.auditors.toLowerCase().equals(secondaryCategory))
	         {    
        		 
	         Intent intent =  new Intent("android.intent.action.VIEW", Uri.parse(urlPrefix+prefs.getString("terminate","")));
	          
	          intent.addFlags(intentFlags);
	            
	         try {
			
	             // Written before starting, so the resume after returning finds returnMarker and
	             // onResume closes the screen.
	             getSharedPreferences("foreword", 0).edit().putString("grab", returnMarker ).apply();
	             
	               activity.startActivity(intent);
	    		  
			} catch (ActivityNotFoundException e) {
				  // With no handler for the URL, the screen closes instead.
				  activity.finish();
				
			} 
	         }
             else
            {
            	 // Fallback when neither category test matches.
            	 Intent newIntent = new Intent(activity,femme.class);        
                 activity.startActivity(newIntent);  
            }
			  
		}

		
	}
	class CloseListener implements OnClickListener{
		
		final checked activity;
		CloseListener(checked activity)
		{
			this.activity= activity;
		}

		

		@Override
		public void onClick(View v) {
			
			// Closes the screen with no ad or preference change.
			activity.finish();
			
		}
		
	}
	
}
