/*
 * Hosts the native game view and wires the Java-side services the native code reaches through
 * static methods: ad banners and interstitials, carrier billing, an offer wall, analytics events,
 * a score leaderboard and screenshots. onCreate runs first and fills the static fields (activity,
 * context, sdk, purchase, handler) that every static entry point relies on. Static methods either
 * post a what code to the main-thread handler, which rebuilds or hides the banner or drives the
 * interstitial, or send a JSON request through the Sdk object. Replies arrive as broadcasts to
 * SdkBroadcastReceiver, which writes static fields such as the pay status and rank arrays; callers
 * then read them through the getters.
 */
package com.ixlero.freedream.fcxd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.dm.android.DMOfferWall;
import cn.dm.android.listener.CheckPointListener;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.Point;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.net1798.sdk.Sdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.social.CCUMSocialController;
import com.unicom.dcLoader.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class MyActivity extends Cocos2dxActivity{
	private ProgressDialog mProgressDialog;
	//广告
	private static RelativeLayout bannerLayoutMoGo;
	/**
	 * Created at the end of onCreate on the main thread; the static banner and interstitial
	 * methods post to it, so they need onCreate to have got that far.
	 */
	private static Handler handler;
	public static final String InterstitialPPID = "YOUR_INTERSTITIAL_PPID";// 插屏的PPID广告代码
	public static final String InlinePPID = "YOUR_INLINE_PPID";
	public static final String PUBLISHER_ID = "YOUR_PUBLISHER_ID";
	//移动sdk
	private static final String APPID = "YOUR_MM_APPID";
	private static final String APPKEY = "YOUR_MM_APPKEY";
	/**
	 * Set to this in onCreate and used by openURL and the analytics helpers, so those static calls
	 * need onCreate to have run.
	 */
	public static Activity actInstance = null;
	/**
	 * 10000 after onCreate unless the SIM operator check picks 46000 or 46001; getMobileName hands
	 * this code to callers.
	 */
	public static int mobileName = 0;
	//芒果广告
	private static final String MoGoId = "YOUR_MOGO_APPKEY";
	/**
	 * The current banner view; messages 0 and 6 tear it down and replace it with a fresh instance,
	 * and hide only changes its visibility.
	 */
	private AdsMogoLayout adViewMoGo;
	//广告缩放比例
	private float guangGaoScale = 0.66f;
	//支付详情
	public static int isPayWangYuSucess = 0;
	//jifeng
	private static Activity My_Activity = null;
	private static final String PUBLISHID = "YOUR_DOMOB_PUBLISHER_ID";
	
	/**
	 * Returns the activity as a plain Object; null until onCreate has run.
	 */
	public static Object rtnActivity(){
		return actInstance;
	}

	/**
	 * The statics are assigned before super.onCreate, so anything triggered during the superclass
	 * setup already sees this activity and context.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		actInstance = this;
		isPayWangYuSucess = 0;
		context = this;
		My_Activity = this;
		mobileName = 10000;
		super.onCreate(savedInstanceState);  
		
		// Hands the system power service to PuPowerManage before any other setup.
		PuPowerManage.setPowerManager((PowerManager)getSystemService(POWER_SERVICE));

		SoundManage.setMr(this);
		// The one Sdk instance that upPlayerScore, getWorldRank and getUseInfo send requests
		// through.
		sdk = new Sdk(this);
		//友盟社交
		CCUMSocialController.initSocialSDK(this,"com.ixlero.freedream.fcxd");
		// One receiver instance is registered for all four request and reply actions; its
		// onReceive tells them apart by action string, and onDestroy unregisters it.
		receiver = new SdkBroadcastReceiver();
		IntentFilter infilter = new IntentFilter(GET_USER_INFO_ACTION);
		// Maximum priority only changes the order of delivery for ordered broadcasts of these
		// actions.
		infilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(receiver, infilter);
		IntentFilter infilter2 = new IntentFilter(SET_USER_RANK_ACTION);
		infilter2.setPriority(Integer.MAX_VALUE);
		registerReceiver(receiver, infilter2);
		IntentFilter infilter3 = new IntentFilter(GET_USER_RANK_ACTION);
		infilter3.setPriority(Integer.MAX_VALUE);
		registerReceiver(receiver, infilter3);
		IntentFilter infilter4 = new IntentFilter(SDK_PAYEND_ACTION);
		infilter4.setPriority(Integer.MAX_VALUE);
		registerReceiver(receiver, infilter4);  
		//接收屏幕状态广播
		IntentFilter battIntent = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		 // Screen-off and unlock go to a second receiver that mutes and restores music volume.
		 registerReceiver(mBatInfoReceiver, battIntent);
		 IntentFilter battIntent2 = new IntentFilter(Intent.ACTION_USER_PRESENT);
		 registerReceiver(mBatInfoReceiver, battIntent2);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		//判断运营商
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
         // The SIM operator code picks the billing SDK: 46000, 46002 or 46007 set up the Purchase
         // path, 46001 the Utils path, any other value or null leaves mobileName at 10000 and no
         // billing SDK initialised.
         String operator = telManager.getSimOperator(); 
        if (operator != null) { 
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) { 	
        		mobileName = 46000;
        		// The listener gets a handler bound to this activity, so purchase results come
        		// back through IAPHandler.
        		IAPHandler iapHandler = new IAPHandler(this);  
	            mListener = new IAPListener(this, iapHandler);  
	            purchase = Purchase.getInstance();
	            try {
					// App id and key go in before init; a failure here is only logged and init is
					// still attempted.
					purchase.setAppInfo(APPID,APPKEY); 
				} catch (Exception e1) {
					e1.printStackTrace();
				}
	                try {  
	                    purchase.init(context, mListener);   
	                } catch (Exception e) { 
	                	e.printStackTrace();
	                	// Returning here skips everything below, including the analytics, offer
	                	// wall, ad layout and handler setup.
	                	return;
	                }   
        	}else if(operator.equals("46001")){
        		mobileName = 46001;
        		// The context passed here is the static field assigned at the top of onCreate.
        		Utils.getInstances().initSDK(context, 0);
        	}
        }
		//umeng测试
		 UMGameAgent.setDebugMode(true);
		 UMGameAgent.init(this);
		 //jifeng
		 DMOfferWall.init(this, PUBLISHID);
		 ///芒果广告代码   
		    bannerLayoutMoGo = new RelativeLayout(this);
    		RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(
    				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
    		addContentView(bannerLayoutMoGo, parentLayputParams);
    		// The default interstitial settings (no manual refresh, app key, activity) must be set
    		// before shareInstance().initDefaultInterstitial() reads them.
    		AdsMogoInterstitialManager.setDefaultInitManualRefresh(false);
    		AdsMogoInterstitialManager.setDefaultInitAppKey(MoGoId);    
    		AdsMogoInterstitialManager.setInitActivity(this); 
    		
    		AdsMogoInterstitialManager.shareInstance().initDefaultInterstitial();
    		AdsMogoInterstitialManager.shareInstance().defaultInterstitial().setAdsMogoInterstitialListener(new AdsMogoInterstitialListener() {

			@Override
			public void onShowInterstitialScreen(String arg0) {
				Log.e("MogoCocos2dx Demo", "onShowInterstitialScreen");
				
			}
			
			@Override
			public boolean onInterstitialStaleDated(String arg0) {
				Log.e("MogoCocos2dx Demo", "onInterstitialStaleDated");
				return false;
			}
			
			@Override
			public void onInterstitialRealClickAd(String arg0) {
				Log.e("MogoCocos2dx Demo", "onInterstitialRealClickAd");
				
			}
			
			@Override
			public View onInterstitialGetView() {
				Log.e("MogoCocos2dx Demo", "onInterstitialGetView");
				// The interstitial is drawn inside the same overlay layout that holds the banner.
				return bannerLayoutMoGo;
			}
			
			@Override
			public void onInterstitialCloseAd(boolean arg0) {
				Log.e("MogoCocos2dx Demo", "onInterstitialCloseAd");
				
			}
			
			@Override
			public boolean onInterstitialClickCloseButton() {
				Log.e("MogoCocos2dx Demo", "onInterstitialClickCloseButton");
				return false;
			}
			
			@Override
			public void onInterstitialClickAd(String arg0) {
				Log.e("MogoCocos2dx Demo", "onInterstitialClickAd");
				
			}
			
			@Override
			public Class getCustomEvemtPlatformAdapterClass(
					AdsMogoCustomEventPlatformEnum arg0) {
				return null;
			}

			@Override
			public void onInitFinish() {
				Log.e("MogoCocos2dx Demo", "onInterstitial  onInitFinish");				
			}
		});
    		adViewMoGo = null;
    		// The layout was created just above, so this check passes and adViewMoGo is non-null
    		// before the handler's first removeAllViews call on it; this instance is never added
    		// to the layout.
    		if(bannerLayoutMoGo.getChildCount() == 0){
    		adViewMoGo = new AdsMogoLayout(this, MoGoId, false);
    		adViewMoGo.setAdsMogoListener(new AdsMogoListener() {
    			@Override
                public void onRequestAd(String adType) {
                    Log.e("MogoCocos2dx Demo", "onRequestAd");

                }
            	public void onReceiveAd(ViewGroup adView, String adType) {
                        Log.e("MogoCocos2dx Demo", "onReceiveAd");
            	}
            	public boolean onCloseAd() {
            		return false;
            	}	
            	public void onFailedReceiveAd() {
            		Log.e("MogoCocos2dx Demo", "onFailedReceiveAd");
            		
            	}

        	    @Override
            	public void onClickAd(String adType) {
        	    	Log.e("MogoCocos2dx Demo", "onClickAd");
        	    	
        	    }
        	    
        	    @Override
                public void onCloseMogoDialog() {
        	    	Log.e("MogoCocos2dx Demo", "onCloseMogoDialog");
                   
                }
        	    
        	    @Override
        	    public void onRealClickAd() {
        	    	Log.e("MogoCocos2dx Demo", "onRealClickAd");
        	    }

        	    @Override
        	    public Class getCustomEvemtPlatformAdapterClass(
        	    		AdsMogoCustomEventPlatformEnum adsMogoCustomEventPlatformEnum) {
        	        return null;
        	    }
        	    
        	    @Override
        	    public void onInitFinish() {
        	    	Log.e("MogoCocos2dx Demo", "banner onInitFinish");
        	    }
        	});
    		}
    	// The what codes that do something: 0 rebuilds the banner at the bottom, 6 rebuilds it at
    	// the top, 1 hides it, 3 shows the interstitial, 5 cancels it.
    	handler = new Handler()
        {
        public void handleMessage(Message msg)
        {
        if(msg.what==0) {
        	// Clears the old banner, the library's shared state and the overlay before a new
        	// banner is built, so only one banner is in the layout at a time.
        	adViewMoGo.removeAllViews();
        	AdsMogoLayout.clear();             
        	bannerLayoutMoGo.removeAllViews();
    		// A fresh banner is built on every show, which also brings it back to visible after a
    		// hide.
    		adViewMoGo = new AdsMogoLayout(MyActivity.this, MoGoId, false);
    		adViewMoGo.setAdsMogoListener(new AdsMogoListener() {
    			@Override
                public void onRequestAd(String adType) {
                    Log.e("MogoCocos2dx Demo", "onRequestAd");

                }
            	public void onReceiveAd(ViewGroup adView, String adType) {
                        Log.e("MogoCocos2dx Demo", "onReceiveAd");
            	}
            	public boolean onCloseAd() {
            		return false;
            	}	
            	public void onFailedReceiveAd() {
            		Log.e("MogoCocos2dx Demo", "onFailedReceiveAd");
            		
            	}

        	    @Override
            	public void onClickAd(String adType) {
        	    	Log.e("MogoCocos2dx Demo", "onClickAd");
        	    	
        	    }
        	    
        	    @Override
                public void onCloseMogoDialog() {
        	    	Log.e("MogoCocos2dx Demo", "onCloseMogoDialog");
                   
                }
        	    
        	    @Override
        	    public void onRealClickAd() {
        	    	Log.e("MogoCocos2dx Demo", "onRealClickAd");
        	    }

        	    @Override
        	    public Class getCustomEvemtPlatformAdapterClass(
        	    		AdsMogoCustomEventPlatformEnum adsMogoCustomEventPlatformEnum) {
        	        return null;
        	    }
        	    
        	    @Override
        	    public void onInitFinish() {
        	    	Log.e("MogoCocos2dx Demo", "banner onInitFinish");
        	    }
        	});
    		//在指定的view中加入广告  
    		RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
    		// Bottom placement; message 6 builds the same banner with ALIGN_PARENT_TOP instead.
    		tParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			bannerLayoutMoGo.addView(adViewMoGo,tParams);//添加到广告主View
			//广告需要缩放
			if(currentapiVersion >= Build.VERSION_CODES.HONEYCOMB)
			{
				adViewMoGo.setScaleY(guangGaoScale);
				adViewMoGo.setScaleX(guangGaoScale);
				// With scale 0.66 this is (50 − 33) / 2 = 8.5, half the height a 50-pixel banner
				// loses when scaled; the scaling needs API 11 or later, so older devices show the
				// banner at full size with no offset.
				float tplus = (50-guangGaoScale*50)/2;
				// setY and setX set the view's visual position through its translation, here 8.5
				// and 8 pixels.
				adViewMoGo.setY(tplus);
				adViewMoGo.setX(8);
      		 }
           }
        // Only sets the current banner to GONE; nothing is torn down, so a later 0 or 6 builds a
        // new one.
        if(msg.what==1) {
        	onClickHideShowMoGo();
      	          }//隐藏广告
        
        if(msg.what==3) {
        	// Shows the default interstitial built in onCreate inside the overlay layout.
        	AdsMogoInterstitialManager.shareInstance().defaultInterstitial().interstitialShow(true);  
      	          }//展示插屏
        
        if(msg.what==5) {
        	AdsMogoInterstitialManager.shareInstance().defaultInterstitial().interstitialCancel();
      	          }//手动关闭插屏
        //上方显示广告
        if(msg.what==6) {
        	// Same teardown and rebuild as message 0; only the alignment rule and the sign of the
        	// Y offset differ.
        	adViewMoGo.removeAllViews();
        	AdsMogoLayout.clear();             
        	bannerLayoutMoGo.removeAllViews();
    		adViewMoGo = new AdsMogoLayout(MyActivity.this, MoGoId, false);
    		adViewMoGo.setAdsMogoListener(new AdsMogoListener() {
    			@Override
                public void onRequestAd(String adType) {
                    Log.e("MogoCocos2dx Demo", "onRequestAd");

                }
            	public void onReceiveAd(ViewGroup adView, String adType) {
                        Log.e("MogoCocos2dx Demo", "onReceiveAd");
            	}
            	public boolean onCloseAd() {
            		return false;
            	}	
            	public void onFailedReceiveAd() {
            		Log.e("MogoCocos2dx Demo", "onFailedReceiveAd");
            		
            	}

        	    @Override
            	public void onClickAd(String adType) {
        	    	Log.e("MogoCocos2dx Demo", "onClickAd");
        	    	
        	    }
        	    
        	    @Override
                public void onCloseMogoDialog() {
        	    	Log.e("MogoCocos2dx Demo", "onCloseMogoDialog");
                   
                }
        	    
        	    @Override
        	    public void onRealClickAd() {
        	    	Log.e("MogoCocos2dx Demo", "onRealClickAd");
        	    }

        	    @Override
        	    public Class getCustomEvemtPlatformAdapterClass(
        	    		AdsMogoCustomEventPlatformEnum adsMogoCustomEventPlatformEnum) {
        	        return null;
        	    }
        	    
        	    @Override
        	    public void onInitFinish() {
        	    	Log.e("MogoCocos2dx Demo", "banner onInitFinish");
        	    }
        	});
    		//在指定的view中加入广告  
    		RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);  
			tParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
			bannerLayoutMoGo.addView(adViewMoGo,tParams);//添加到广告主View
			//广告需要缩放
			if(currentapiVersion >= Build.VERSION_CODES.HONEYCOMB)
			{
				adViewMoGo.setScaleY(guangGaoScale);
				adViewMoGo.setScaleX(guangGaoScale);
				float tplus = (50-guangGaoScale*50)/2;
				// Negative offset, −8.5 with the default scale, mirroring the +8.5 used for the
				// bottom banner.
				adViewMoGo.setY(-tplus); 
				adViewMoGo.setX(8);
      		 }
           }
        	
        }
        };
		//广告代码结束
        }	
		//隐藏广告
		public void onClickHideShowMoGo()
		{
			// Skips the call while no banner exists; adViewMoGo is set in onCreate, so this only
			// matters before that.
			if(adViewMoGo != null)
			{
				adViewMoGo.setVisibility(View.GONE);
			}
		}
		/**
		 * Mutes the music stream when the screen goes off and puts back the saved level on unlock.
		 */
		private final BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){  
			public void onReceive(Context context, Intent intent) {  
				String action = intent.getAction();
				if (Intent.ACTION_SCREEN_OFF.equals(action)) {
					//熄屏时静音
					AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
					// The level is saved before muting so the unlock branch can restore it.
					oldMusicCount = am.getStreamVolume(AudioManager.STREAM_MUSIC);
					am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				}
				if (Intent.ACTION_USER_PRESENT.equals(action)) {
					//解锁后恢复音量
					AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
					// Restores whatever the last screen-off saved; if no screen-off came first,
					// oldMusicCount is still 0 and the stream stays silent.
					am.setStreamVolume(AudioManager.STREAM_MUSIC, oldMusicCount, 0);
				}
			} 
		};  
		static{
	        // Runs when the class loads, so the native library is in place before onCreate and
	        // before any native callback into these statics.
	        System.loadLibrary("cocos2dcpp");
	    }
		/**
		 * Holds the activity from onCreate; CMOrder, isConnect and UniOrder use it.
		 */
		private static Context context;
		private static Sdk sdk;
		/**
		 * Music volume saved by the screen-off branch; starts at 0.
		 */
		int oldMusicCount = 0;
		/**
		 * orderId and Id are filled from the last pay_result broadcast.
		 */
		String orderId = "";
		String Id = "";
	    /**
	     * 实例化SdkBroadcastReceiver对象
	     */
	    public static SdkBroadcastReceiver receiver;
	    /**
	     * 支付请求与获取用户资料广播
	     */
	    public static final String SET_USER_RANK_ACTION			= "set_user_rank_action"; //提交玩家排行
	    public static final String GET_USER_RANK_ACTION			= "get_user_rank_action"; //获取玩家排行
	    public static final String GET_USER_INFO_ACTION			= "get_user_info_action"; //获取用户信息
	    public static  final String SDK_OK	 			= "ok"; //网游返回结果代码
	    public static  final String SDK_PAYEND_ACTION			="com.net1798.sdk.test_pay"; //支付完成广播
	    /**
	     * Inner, non-static receiver, so it writes this activity's orderId and Id as well as the
	     * shared statics; broken or partial JSON is swallowed in every branch.
	     */
	    class SdkBroadcastReceiver extends BroadcastReceiver{
		     @Override
		     public void onReceive(Context context, Intent intent) {
		    	String action = intent.getAction();
		    	if (SDK_PAYEND_ACTION.equals(action))//支付完毕后的数据处理
					{
						// The payload is a JSON string whose method must be "pay_result" and whose
						// data object carries order, id and ret.
						String ordersn = intent.getExtras().getString("data");
						try {
							
							JSONObject json = new JSONObject(ordersn);
							if ("pay_result".equals(json.getString("method"))) {
								orderId = json.getJSONObject("data").getString("order");
								Id =  json.getJSONObject("data").getString("id");
								// ret 0 sets the status to 2, any other ret to 3; 0 stays the "no
								// result yet" value that setPayForWangYuSucess puts back.
								if(json.getJSONObject("data").getInt("ret") == 0)
								{
									isPayWangYuSucess = 2;
								}
								else
								{
									isPayWangYuSucess = 3; 
								}
							}
						} catch (Exception e) {}
					}
		    	
		    	else if (GET_USER_INFO_ACTION.equals(action))
				{
					String ordersn = intent.getExtras().getString("data");
					try {
						JSONObject json = new JSONObject(ordersn);
						//获得玩家uid
						JSONObject jsval = new JSONObject(json.getString("value"));
						useId = jsval.getJSONObject("data").getInt("uid");
						//获取排行榜
						getWorldRank();
					} catch (Exception e) {}
				}
		    	else if(SET_USER_RANK_ACTION.equals(action))
				{
					String ordersn = intent.getExtras().getString("data");
					try {
						JSONObject json = new JSONObject(ordersn);
						//解析排行榜
						JSONObject jsval = new JSONObject(json.getString("value"));
						// Each rank entry fills slot i of rankUid, rankScore and rankName;
						// requests ask for size 10, matching the 10 slots of the arrays.
						for(int i=0;i<jsval.getJSONObject("data").getJSONArray("rank").length();i++)
						{
							rankUid[i] = jsval.getJSONObject("data").getJSONArray("rank").getJSONObject(i).getInt("uid");
							rankScore[i] = jsval.getJSONObject("data").getJSONArray("rank").getJSONObject(i).getInt("score");
							rankName[i] = jsval.getJSONObject("data").getJSONArray("rank").getJSONObject(i).getString("nick");
						}
						// The player's own rank comes from the myrank object: its id is the
						// position, plus score and nick.
						myRank = jsval.getJSONObject("data").getJSONObject("myrank").getInt("id");
						myScore = jsval.getJSONObject("data").getJSONObject("myrank").getInt("score");
						myName = jsval.getJSONObject("data").getJSONObject("myrank").getString("nick");
					} catch (Exception e) {}
					// Set after the try block, so it turns true even when parsing failed; callers
					// polling rtnIsSetUserOK only learn that a reply came back.
					isSetUserOK = true;
				}
		    	else if(GET_USER_RANK_ACTION.equals(action))
				{
					// Same parsing as the submit reply, but isSetUserOK is left unchanged.
					String ordersn = intent.getExtras().getString("data");
					try {
						JSONObject json = new JSONObject(ordersn);
						//解析排行榜
						JSONObject jsval = new JSONObject(json.getString("value"));
						for(int i=0;i<jsval.getJSONObject("data").getJSONArray("rank").length();i++)
						{
							rankUid[i] = jsval.getJSONObject("data").getJSONArray("rank").getJSONObject(i).getInt("uid");
							rankScore[i] = jsval.getJSONObject("data").getJSONArray("rank").getJSONObject(i).getInt("score");
							rankName[i] = jsval.getJSONObject("data").getJSONArray("rank").getJSONObject(i).getString("nick");			
						}
						myRank = jsval.getJSONObject("data").getJSONObject("myrank").getInt("id");
						myScore = jsval.getJSONObject("data").getJSONObject("myrank").getInt("score");
						myName = jsval.getJSONObject("data").getJSONObject("myrank").getString("nick");
					} catch (Exception e) {}
				}
		     }
	    }
		//浏览器
		public static void openURL(String url){
			// Hands the URL to any app that handles ACTION_VIEW, started from the saved activity.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			actInstance.startActivity(i); 
		}
		
		//获得当前系统apiversion版本		
		private static int currentapiVersion = Build.VERSION.SDK_INT;
		//移动
		private static IAPListener mListener;  
	    /**
	     * Stays null unless the operator check in onCreate took the 46000/46002/46007 branch.
	     */
	    public static Purchase purchase;
	    public static void CMOrder(String order)
	    {	
	    	// Needs purchase and mListener, which onCreate sets only on that operator branch; the
	    	// result goes to the IAPListener.
	    	purchase.order(context, order, mListener);
	    	   
	    }
	    
	    //利用Handler去发Aciviti信息
		public static void showBannerStatic(){
			// Posts what 0 so the banner is rebuilt on the main thread whatever thread calls this.
			Message msg=handler.obtainMessage();//这句不要忘了。
			msg.what=0;
			handler.sendMessage(msg);
			}
			
		/**
		 * what 6: the top-aligned variant of the banner rebuild.
		 */
		public static void showBannerUpStatic(){
			Message msg=handler.obtainMessage();//这句不要忘了。
			msg.what=6;
			handler.sendMessage(msg);
			}
		public static void hideBannerStatic(){
			// what 1 hides the current banner without destroying it.
			Message msg=handler.obtainMessage();//这句不要忘了。
			msg.what=1;
			handler.sendMessage(msg);
			}
		//初始化插屏
		public static void initInterstitialStatic(){
			Message msg=handler.obtainMessage();//这句不要忘了。
			msg.what=2;
			handler.sendMessage(msg);
			}
		//显示插屏
		public static void showInterstitialStatic(){
			// what 3 shows the interstitial.
			Message msg=handler.obtainMessage();//这句不要忘了。
			msg.what=3;
			handler.sendMessage(msg);
			}
		//关闭插屏
		public static void closeInterstitial(){
			// what 5 cancels an interstitial on screen.
			Message msg=handler.obtainMessage();//这句不要忘了。
			msg.what=5;
			handler.sendMessage(msg);
			}
	    //点数统计
		public static void openOfferWall() {
			// Opens the offer wall over the saved activity.
			DMOfferWall.getInstance(My_Activity).showOfferWall(My_Activity);
		}
		
		public static void checkPoints() {
			// Both callbacks are empty, so the point balance returned is not stored anywhere.
			DMOfferWall.getInstance(My_Activity).checkPoints(new CheckPointListener() {
				
				@Override
				public void onResponse(Point data) {}
				
				@Override
				public void onError(ErrorInfo errorInfo) {}
			});
		}
		
		// 消耗此用户的点
		public static void consumePoint() {
			// Spends a fixed 100 points per call; the response switch has only a default case, so
			// every status code leads to the same result.
			int consumePoint = 100;
			DMOfferWall.getInstance(My_Activity).consumePoints(consumePoint, new CheckPointListener() {
				
				@Override
				public void onResponse(Point data) {
					switch (data.status.getCode()) {
					default:
						break;
					}
				}
				
				@Override
				public void onError(ErrorInfo errorInfo) {}
			});
		}
	    
	    /**
	     * Returns 10000, 46000 or 46001 as set in onCreate.
	     */
	    public static int getMobileName()
	    {
	    	return mobileName;
	    }
	   
	    public Cocos2dxGLSurfaceView onCreateView() {
	        // The surface asks for 5-6-5 colour bits, no alpha, a 16-bit depth buffer and an 8-bit
	        // stencil buffer.
	        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
	        // request a stencil buffer
	        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
	        return glSurfaceView;
	    }  
	    public void onActivityResult( int requestCode, int resultCode,
				Intent data )
		{
			// The social SDK sees the result first, then the superclass.
			CCUMSocialController.onActivityResult( requestCode, resultCode, data );
			super.onActivityResult( requestCode, resultCode, data ); 
		}
	    protected void onPause() {
			super.onPause();
			// Analytics pause and resume follow the activity lifecycle so session time is tracked.
			MobclickAgent.onPause(this);
		}
		
		protected void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
		}
		//退出事件
		protected void onDestroy() {
			//取消广播
			 if(mBatInfoReceiver != null){
				 // Both receivers are unregistered in one try, so if the first call throws, the
				 // second is skipped.
				 try{
		        	  unregisterReceiver(mBatInfoReceiver); 
		        	  unregisterReceiver(receiver);
				 }catch(Exception e){}
		          }
			super.onDestroy();
			// Library-wide banner state is cleared after the superclass teardown, then the current
			// banner's thread is cleared when one exists.
			AdsMogoLayout.clear();
			if(adViewMoGo != null)
         		{
         			adViewMoGo.clearThread();  
         		} 
	}
		//获取用户信息
		static int useId = 0;
		//获取排行榜
		static int[] rankUid = new int[10];
		/**
		 * Ten slots, the same count as the size field sent with every rank request.
		 */
		static int[] rankScore = new int[10];
		/**
		 * Placeholder names stay in any slot that no reply has filled.
		 */
		static String[] rankName = new String[]{"虚位以待","虚位以待","虚位以待","虚位以待","虚位以待","虚位以待","虚位以待","虚位以待","虚位以待","虚位以待"};
		//自己排行
		static int myRank = 0;
		/**
		 * myRank, myScore and myName come from the myrank object of the last rank reply.
		 */
		static int myScore = 0;
		static String myName = "";
		//提交排名
		public static void upPlayerScore(int num)
		{
			// The uid comes from the last user-info reply and is still 0 if none has arrived.
			JSONObject person = new JSONObject();
			try { 
				person.put("uid", useId);
				person.put("nick", "nick");
				person.put("type", 1);
				person.put("score",num); 
				person.put("size",10);
				person.put("app",1);
			} catch (JSONException ex) { 
				throw new RuntimeException(ex); 
			} 
			// The reply comes back under SET_USER_RANK_ACTION and refreshes the leaderboard as
			// well as setting isSetUserOK.
			sdk.req("set_user_rank", person.toString(), SET_USER_RANK_ACTION);
		}
		
		//获得世界排行榜
		public static void getWorldRank()
		{
			// Same fields as the score submit, without a score or nick.
			JSONObject person = new JSONObject();
			try { 
				person.put("uid", useId);
				person.put("type", 1);
				person.put("size",10);
				person.put("app",1);
			} catch (JSONException ex) { 
				throw new RuntimeException(ex); 
			}
			sdk.req("get_user_rank", person.toString(), GET_USER_RANK_ACTION);
		}
		
		//获取用户信息
		public static void getUseInfo()
		{
			// First step of the chain: the reply sets useId and then calls getWorldRank.
			JSONObject person = new JSONObject();
			try { 
				person.put("nick", "nick");
				person.put("app",1);
			} catch (JSONException ex) { 
				throw new RuntimeException(ex); 
			} 
			sdk.req("get_user_info", person.toString(), GET_USER_INFO_ACTION);
		}
		
		/**
		 * Starts false and, in the code shown, only the set_user_rank reply handler turns it true.
		 */
		static boolean isSetUserOK = false;
		//判断玩家排行信息是否获取过来
		public static boolean rtnIsSetUserOK()
		{
			return isSetUserOK;
		}
		public static int getRankUid(int count)
		{
			// count must be 0 to 9; the three rank getters index the arrays directly.
			return rankUid[count];
		}
		public static int getRankScore(int count)
		{
			return rankScore[count];
		}
		public static String getRankName( int count) {
			return rankName[count];
		}		
		public static int getMyRankId()
		{
			return myRank;
		}
		public static int getMyRankScore()
		{
			return myScore;
		}
		public static int getMyID()
		{
			return useId;
		}
		public static String getMyRankName()
		{
			return myName;
		}
		//支付结果
		public static int isPayForWangYuSucess()
		{
			// 0 means no result yet, 2 success and 3 failure, as written by the pay broadcast
			// handler.
			return isPayWangYuSucess;
		}
		public static void setPayForWangYuSucess(boolean b)
		{
			// Sets the status back to 0 whatever is passed in, so the next purchase can be polled
			// afresh.
			isPayWangYuSucess = 0;
		}
		//加载提示
		public void dismissProgressDialog() {
			// Dismisses only when the dialog exists and is showing, so a call at any other time
			// does nothing.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
		//截屏
		public static boolean takeAshot()
		{
			String dateString = getDateFormat();
			String cardPath = getSDCardPath();
			// Stays false only when external storage is not mounted.
			boolean t = false;
			//存储的文件名		
			String filePath = cardPath + "/FCXD/ScreenImages/" + dateString + ".png";
			//SD卡可用时才保存
			if(!"false".equals(cardPath))
			{
				// The file name comes from the yyyy-MM-dd_HH-mm-ss pattern, so two shots in the
				// same second get the same name.
				File tempFile = new File(filePath);  
				FDScreenShot.shoot(My_Activity, tempFile);
				// Set once shoot has been called; the return value says storage was mounted, not
				// that the image was written.
				t = true;
			}
				return t;
		}
		//判断sd卡
		private static String getSDCardPath(){
			boolean sdcardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
			// "false" is a sentinel string for unmounted storage, checked by takeAshot.
			return sdcardExist ? Environment.getExternalStorageDirectory().toString() : "false";
		}
		//获取当前的时间
		private static String getDateFormat(){
	        // Locale.US keeps the digits in ASCII whatever the device locale.
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);  
			return sdf.format(new Date());
		}
	    
		public void UniOrder()
		{				
			Intent intent = new Intent();
			intent.setClass(context, UniPay.class);
			// A negative request code means onActivityResult is not called for this launch.
			startActivityForResult(intent,-1);
		}
		
		//构造menu创建
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Item ids 1 and 2 are the cases onOptionsItemSelected switches on.
			menu.add(0, 1, 0, "About");
			menu.add(0, 2, 0, "Exit"); 
				return true;
		}
		//点击menu事件
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			super.onOptionsItemSelected(item);
			switch (item.getItemId()) {
			case 1:
				new AlertDialog.Builder(this).setTitle("Sample Version").setMessage("4.0")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
				break;
			case 2:
				finish();
				// Finishing alone would leave the process, and its static state, alive, so the
				// process is killed right after.
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			}
			return true;
		}

		public void CreatGuangGao()
		{
		 }	
		
		//umeng
		//开启次数
		public static void KaiQiCiShu()
		{
			// Each analytics helper sends a fixed event id through actInstance, so onCreate must
			// have run; the begin and end calls share one id so the event can be timed.
			UMGameAgent.onEvent(actInstance,"0000100");
		}
		//计时 挽留
		public static void TingLiuShiJianBegin()
		{
			UMGameAgent.onEventBegin(actInstance,"0000500");
		}
		public static void TingLiuShiJianEnd()
		{
			UMGameAgent.onEventEnd(actInstance,"0000500");
		}
		//付费请求
		public static void FuFeiQingQiu()
		{
			UMGameAgent.onEvent(actInstance,"0000200");
		}
		//付费成功
		public static void FuFeiSucc()
		{
			UMGameAgent.onEvent(actInstance,"0000300");
		}
		 public static boolean isConnect() {
			 	try{
					 //获取网络连接管理的对象
					 ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					 // Any exception in the lookup is logged and leads to false.
					 if (connectivity != null) {
					 NetworkInfo info = connectivity.getActiveNetworkInfo();
					 //判断当前网络是否已经连接
					 if (info != null && info.isConnected()&& info.getState() == NetworkInfo.State.CONNECTED) {
						 //仅在低于API 11的系统上返回true
						 if (currentapiVersion < Build.VERSION_CODES.HONEYCOMB) {
							 // Returns true only when a network is connected and the API level is
							 // below 11; every other path returns false.
							 return true;
						 }
		 
					 }
					 }
			 	}catch (Exception e) {
					Log.v("error", e.toString());
			 	}
			 
	        	return false;
		 }
}
