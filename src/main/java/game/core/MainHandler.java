/*
 * Does UI work on the handler's thread, chosen by msg.what. 888 puts the current activity's window
 * into immersive full screen. 1001 to 1015 show, hide or dismiss four GameContext actions, and 801
 * to 806 drive Google Mobile Ads through GameContext.animator. Banner messages depend on order:
 * 802 creates the AdView, and after that 803 loads it and 805 and 806 show or hide it.
 */
package game.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrilia.line.global_platform;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.odometer.Animator;
import app.odometer.BannerListener;
import app.odometer.LoadListener;
import app.odometer.RewardedCallback;

public class MainHandler extends Handler {
	@Override
	public void handleMessage(Message msg)
	{
		// handled stops a message taken by the first switch from also reaching the second.
		boolean handled = false;
		
		int msgIndex = msg.what;
		
		switch(msgIndex)
		{
		case 888:
			Activity activity = global_platform.currentActivity;	

			View decorView = activity.getWindow().getDecorView();

			// Hides the status and navigation bars. Because this is the plain, not sticky,
			// immersive flag, the bars come back when the user swipes from an edge and stay until
			// these flags are set again.
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			
			handled = true;
			break;
			
		default:
				break;
		}//switch
		
		if(!handled)
		switch (msg.what) {
	        case 1001:
	        	GameContext.newGameAction.show();
	            break;
	        case 1003:
	        	GameContext.newGameAction.hide();
	            break;	
	        case 1004:
	        	GameContext.newGameAction.dismiss();
	            break;	
	        case 1005:
	        	GameContext.gameOverAction.show();
	        	break;
	        case 1006:
	        	GameContext.gameOverAction.hide();
	        	break;	
	        case 1007:
	        	GameContext.deleteSaveAction.show();
	            break;
	        case 1008:
	        	GameContext.deleteSaveAction.hide();
	            break;	
	        case 1009:
	        	GameContext.deleteSaveAction.dismiss();
	            break;
	        case 1010:
	        	GameContext.exitGameAction.show();
	        	break;
	        case 1011:
	        	GameContext.exitGameAction.hide();
	        	break;
	        case 1012:
	        	GameContext.exitGameAction.dismiss();
	        	break;
	        case 1013:
	        	GameContext.highScoreAction.show();
	        	break;
	        case 1014:
	        	GameContext.highScoreAction.hide();
	        	break;
	        case 1015:
	        	GameContext.highScoreAction.dismiss();
	        	break;	
	        case 801: // show ads
	        	// Nothing happens when no rewarded ad is loaded; otherwise the banner is removed
	        	// before the full-screen ad shows.
	        	if (GameContext.animator.rewardedAd != null) {
	        		GameContext.animator.removeBanner();
	        		
	        		// The callback is set before show() so the full-screen events of this ad reach
	        		// RewardedCallback.
	        		GameContext.animator.rewardedAd.setFullScreenContentCallback(new RewardedCallback(GameContext.animator));
	        		GameContext.animator.rewardedAd.show(global_platform.currentActivity);
	        	}
	        	break;
	        case 802: //create banner
	        {
	        	Animator ads = GameContext.animator;
	        	// An older banner is removed and destroyed first, so repeated 802 messages replace
	        	// the banner instead of adding more.
	        	if (ads.bannerAd != null) {
	        		ads.removeBanner();
	        		ads.bannerAd.destroy();
	        		ads.bannerAd = null;
	        	}
	        	ads.bannerAd = new AdView(global_platform.currentActivity);
	        	// FULL_WIDTH with AUTO_HEIGHT makes the ad span the screen width and choose its
	        	// own height.
	        	ads.bannerAd.setAdSize(new AdSize(AdSize.FULL_WIDTH, AdSize.AUTO_HEIGHT));
	        	ads.bannerAd.setAdUnitId(ads.adUnitId);
	        	ads.bannerAd.setAdListener(new BannerListener(ads));
	        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        	// Wrap-content params aligned to the parent's top place the transparent banner at
	        	// the top of adContainer.
	        	params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        	
	        	ads.bannerAd.setBackgroundColor(Color.TRANSPARENT);
	        	ads.adContainer.addView(ads.bannerAd, params);
	        	break;
	        }
	        case 803: //load banner
	        {
	        	Animator ads = GameContext.animator;
		    	
		    	if (ads == null) throw new NullPointerException();
		    	
    			AdRequest adRequest = new AdRequest.Builder().build();
    			
    			// bannerAd must already exist from an earlier 802 message.
    			ads.bannerAd.loadAd(adRequest);
    			break;
	        }
	        case 804: //load ads
	        {
	        	Animator ads = GameContext.animator;
	        		
	        	if (ads == null) throw new NullPointerException();
	    		
    			AdRequest adRequest = new AdRequest.Builder().build();
        		
	    		LoadListener rewardedVideoAdLoadCallback = new LoadListener(ads);
	    			
	    		// Loading is asynchronous; the result goes to a LoadListener built on the same
	    		// Animator, and 801 shows an ad only once rewardedAd is set.
	    		RewardedAd.load(global_platform.currentActivity, ads.rewardedAdUnitId, adRequest, rewardedVideoAdLoadCallback);
	    		break;
	        }
	        case 805: //show banner
	        	GameContext.animator.bannerAd.setVisibility(View.VISIBLE);
	            break;
	        case 806: //hide banner
	        	// INVISIBLE keeps the banner's layout space, so the views around it do not move
	        	// when it is hidden.
	        	GameContext.animator.bannerAd.setVisibility(View.INVISIBLE);
	            break;
	        default:
	        	break;
		}
	}
}
