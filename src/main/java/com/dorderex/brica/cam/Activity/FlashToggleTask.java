package com.dorderex.brica.cam.Activity;

import java.util.TimerTask;

 /**
  * TimerTask run on the Timer's thread, not the UI thread.
  */
 class FlashToggleTask extends TimerTask {
	
	final Main mainActivity;
	
	
	FlashToggleTask(Main activity)
	  {
		  super();
		  this.mainActivity = activity;
	  }
	  
	
	  @Override
	  public void run()
	  {
	    // Each tick flips blinkOn and passes 1 when it was on and 0 when it was off.
	    if (this.mainActivity.blinkOn)
	    {
	    	this.mainActivity.blinkOn = false;
	    		this.mainActivity.turnLED(2, 1);
	    }
	    else
	    {
	    	this.mainActivity.blinkOn = true;
	    	   this.mainActivity.turnLED(2, 0);
		    }
	      
	  }
}
