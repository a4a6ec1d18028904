/*
 * Connects the Unity game to the HYSDK platform SDK. Unity calls in with serialized messages,
 * which PlatformMsgParser reads; the HYSDK calls run on the UI thread, and results go back through
 * PlatformManager callbacks or UnitySendMessage. OnCreate starts the SDK and registers the shared
 * login listener. The user and server recorded by that listener, or by server selection, are kept
 * in gdUser and gdServer and read later by SelectServer, CheckServer and EnterMemberCenter, so
 * those calls need a completed login first. ChooseServer turns an SDK Server into the district id
 * and endpoint fields the game reads.
 */
package com.RalroVio.ZhangMen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.gh.sdk.dto.Server;
import com.gh.sdk.dto.User;
import com.gh.sdk.listener.CheckServerListener;
import com.gh.sdk.listener.FacebookShareListener;
import com.gh.sdk.listener.LoginListener;
import com.gh.sdk.listener.MemberListener;
import com.gh.sdk.listener.PayListener;
import com.gh.sdk.listener.ServerListListener;
import com.gh.sdk.listener.StartListener;
import com.gh.sdk.share.ShareFacebookContent;
import com.hy.sdk.HYSDK;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class PlatformGD extends PlatformBase {
	
	/**
	 * 游戏接入开始监听器
	 */
	private StartListener startListener = new StartListener() {
		@Override
		public void onSuccess() {
			
		}

		@Override
		public void onExit() {
			
			Exit();
		}
	};
	
	/**
	 * Set only in onLogin; SelectServer, CheckServer and EnterMemberCenter read its user id, so
	 * they require a login callback to have run first.
	 */
	private User gdUser;
	/**
	 * Set by onLogin, possibly to null, and replaced by each server picked in SelectServer;
	 * CheckServer sends its server code.
	 */
	private Server gdServer;
	
	/**
	 * 登录监听
	 */
	private LoginListener loginListener = new LoginListener() {
		@Override
		public void onLogin(User user, Server server) {
			gdUser = user;
			gdServer = server;
			Log.e("Unity", "login--------success-----------");
			if(server == null)
			{
				Log.e("Unity", "server--------null-----------");
			}
			else
			{
				Log.e("Unity", "server--------get-----------"+ server.toString());
			}
			
			// The reply always carries ErrCode Success and the three user fields. Server fields
			// are added only when the SDK supplied a non-empty server code, so a reply without
			// ServerName or DistrictId means no server was supplied.
			PlatformMsgParser msg = new PlatformMsgParser();
			msg.WriteValue("ErrCode", "Success");
			msg.WriteValue("openId", user.getUserId());
			msg.WriteValue("openKey", user.getSessionId());
			msg.WriteValue("accessToken", user.getToken());
			
			// The null test comes first so getServercode is never called on a null server; the
			// isEmpty test keeps ChooseServer from cutting four characters out of an empty code.
			if(server == null || server.getServercode().isEmpty())
			{
				Log.e("Unity", "Servercode--------isEmpty-----------");
			}
			else
			{
				ChooseServer(server, msg);
			}
			String strMsg = msg.Serialize();
			PlatformManager.OnLoginCallback(strMsg);
		}
	};

	/**
	 * Reads the keys "roledId" and "roleName", with null as the default, and reports a new role;
	 * CommitExtendData reads "roleId" instead for the same purpose.
	 */
	public void CreateNewRole(String msgs)
	{
		PlatformMsgParser msg = new PlatformMsgParser();
		msg.Parse(msgs);
		String roledId = msg.ReadValue("roledId", null);
		String roleName = msg.ReadValue("roleName", null);
		HYSDK.newRoleName(mActivity, roledId, roleName);
	}
	/**
	 * Same parsing as CreateNewRole plus "roleLevel"; all three go to saveRoleName as strings.
	 */
	public void SaveRole(String msgs)
	{
		PlatformMsgParser msg = new PlatformMsgParser();
		msg.Parse(msgs);
		String roledId = msg.ReadValue("roledId", null);
		String roleName = msg.ReadValue("roleName", null);
		String roleLevel = msg.ReadValue("roleLevel", null);
		HYSDK.saveRoleName(mActivity, roledId, roleName, roleLevel);
	}

	
	
	/*隐藏悬浮框*/
	@Override
	public void HideFloatingWindow() {
		
	}
	/*显示悬浮框*/
	@Override
	public void ShowFloatingWindow() {
	
	}
	/*Activity返回结果*/
	@Override
	public void OnActivityResult(int requestCode, int resultCode, Intent data) {
		// 初始化关键代码
		if (requestCode == 9401) {
			// Only the exact pair of requestCode 9401 and resultCode -9501 is forwarded to
			// handlerStart, with the same startListener as OnCreate; every other activity result
			// is ignored.
			if (resultCode == -9501) {
				HYSDK.handlerStart(requestCode, resultCode, data, startListener);
			}
		}
	}
	/*其他*/
	@Override
	public void HandleIntent(Intent intent) {
	}
	/*销毁Activity*/
	@Override
	public void OnDestroy(Context activity) {
	}
	/*暂停Activity*/
	@Override
	public void OnPause(Context activity) {
		
	}
	/*重新启动Activity*/
	@Override
	public void OnRestart(Context activity) {
		
	}
	/*恢复Activity*/
	@Override
	public void OnResume(Context activity) { 
		
	}
	
	/*UI状态变化*/
	@Override
	public void OnConfigurationChanged(Configuration newConfig) {
		
	}
	
	@Override
	public void Register() {
	}
	
	/**
	 * 退出
	 */
	@Override
	public void Exit() { 
		
	}

	
	@Override
	public void OnCreate(Context activity) {
		super.OnCreate(activity);
		Log.e("Unity", "create1--------s-----------");
		// Start and login-listener registration run in one Runnable, so registration always
		// follows start, but both run after OnCreate returns, so the closing log line can print
		// before either.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 游戏接入初始化代码
				HYSDK.start(mActivity, startListener);
				// 登录监听代码
				HYSDK.handlerLoginListener(loginListener);
			}
		});
		 Log.e("Unity", "create1--------e-----------");
	}

	private Context Activity(PlatformGD platformMi) {
		return null;
	}

	/*启动Activity*/
	@Override
	public void OnStart(Context activity) {
		
	}
	/*结束Activity*/
	@Override
	public void OnStop(Context activity) {
		
	}
	/*登录*/
	@Override
	public void Login(String data) {
		Log.e("Unity", "login--------s-----------");
		 // The data argument is ignored. The post goes to UnityPlayer.currentActivity's UI thread
		 // while the SDK receives mActivity, and the login result arrives later in
		 // loginListener.onLogin.
		 UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
              public void run() {
            	  HYSDK.login(mActivity, loginListener);
              }
		 });
		 Log.e("Unity", "login--------e-----------");
	}

	/*获取用户信息*/
	@Override
	public void QueryUserInfo(String data) {
	}
	/*支付*/
	@Override
	public void Pay(String payInfo)
	{
		// Everything runs on the UI thread: checkPurchase comes before the new purchase. Then only
		// roleLevel is taken from payInfo and sent as "level", so a missing roleLevel puts a null
		// value into the map.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//检查订单是否成功
				HYSDK.checkPurchase(mActivity);
				
				PlatformMsgParser msgD = new PlatformMsgParser();
				msgD.Parse(payInfo);
				String roleLevel = msgD.ReadValue("roleLevel", null);
			
				HashMap<String, String> submitInfo = new HashMap<String, String>();
				submitInfo.put("level", roleLevel);
				HYSDK.pay(mActivity, submitInfo, new PayListener() {
					@Override
					public void onPayResult(boolean flag, int payType) {
						// Any flag other than true maps to Failed, and payType is not forwarded,
						// so Unity only ever sees Success or Failed.
						if (flag == true) {

							PlatformMsgParser msgd = new PlatformMsgParser();
							msgd.WriteValue("ErrCode", "Success");
							String strMsg = msgd.Serialize();
							PlatformManager.OnPayCallback(strMsg);
						}
						else
						{
							PlatformMsgParser msgd = new PlatformMsgParser();
							msgd.WriteValue("ErrCode", "Failed");
							String strMsg = msgd.Serialize();
							PlatformManager.OnPayCallback(strMsg);
						}
					}	
				});
			}
		});
		
	}
	/*登出*/
	@Override
	public void LoginOut() {
		Log.e("Unity", "Log : LoginOut");
		// Success is reported to Unity right after logout is called, without waiting for any SDK
		// result.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
            	HYSDK.logout(mActivity);

            	PlatformMsgParser msg = new PlatformMsgParser();
				msg.WriteValue("ErrCode", "Success");
				String strMsg = msg.Serialize();
                PlatformManager.OnLoginOutCallback(strMsg);
            }
		});
	}
	
	public void test()
	{
		
	}
	
	/**
	 * Opens the store details page for this app's own package by targeting the com.android.vending
	 * launch-URL activity directly; the data argument is unused.
	 */
	public void Gotogoogleplay(String data)
	{
		Log.e("Unity", "Gotogoogleplay" + mActivity.getPackageName());
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setAction(Intent.ACTION_MAIN);
		intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("market://details?id=" + mActivity.getPackageName()));
		mActivity.startActivity(intent);
	} 

	
	@Override
	public void SelectServer() {
		Log.e("Unity", "SelectServer......");
		Log.e("Unity", "gamedreamerServerList1");	
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() {
				// Needs gdUser from a prior login. The server the SDK returns replaces gdServer
				// before the reply is sent, so a later CheckServer checks this server.
				final HashMap<String,String> infoData = new HashMap<String,String>();
				infoData.put("userId", gdUser.getUserId());
				HYSDK.serverList (mActivity, infoData, new ServerListListener() {
					@Override
					public void onServerList(Server server) {
						
						gdServer = server;
						Log.e("Unity", "gamedreamerServerList2"+" "+server.toString());					
						PlatformMsgParser msg = new PlatformMsgParser();
						ChooseServer(server,msg);
						String strMsg = msg.Serialize();
						PlatformManager.OnSelectServerCallback(strMsg);
					}
				});
			}
		});
	}
	
	/**
	 * Writes into the caller's msg without clearing it, so a login reply holds both user and
	 * server fields. The district id is the last four characters of the server code, e.g.
	 * "S0012998" gives "2998"; a code shorter than four characters makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public void ChooseServer(Server server, PlatformMsgParser msg)
	{
		msg.WriteValue("ServerName", server.getServername());
		msg.WriteValue("DisName", server.getGamecode());
		// 区号取服务器编码的后四位
		String idstr = server.getServercode();
		idstr = idstr.substring(idstr.length() - 4, idstr.length());
		Log.e("Unity", idstr);			

		msg.WriteValue("DistrictId", idstr);
		msg.WriteValue("Status", String.valueOf(server.getStatus()));
		msg.WriteValue("Label", server.getRepairNoticeContext());	
		
		if(idstr.equals("2999"))
		{
			msg.WriteValue("WebAddr", "https://"+server.getAddress()+":43300");
			msg.WriteValue("PayAddr", "https://"+server.getAddress()+":43340");
			msg.WriteValue("SpeechAddr", "http://"+server.getAddress()+":43370");
		}
		else if(idstr.equals("2998"))
		{
			msg.WriteValue("WebAddr", "https://"+server.getAddress()+":42300");
			msg.WriteValue("PayAddr", "https://"+server.getAddress()+":42340");
			msg.WriteValue("SpeechAddr", "http://"+server.getAddress()+":42370");		
		}
		else
		{
			msg.WriteValue("WebAddr", "https://"+server.getAddress()+":44300");
			msg.WriteValue("PayAddr", "https://"+server.getAddress()+":44340");
			msg.WriteValue("SpeechAddr", "http://"+server.getAddress()+":44370");
		}
		
		// The bare address, with no scheme or port, for the game-server connection.
		msg.WriteValue("LocalGameServerAddr", server.getAddress());	
	}
	
	@Override
	public void CheckServer() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() {
				// Sends the stored user id and gdServer's code, so it needs both a login and a
				// server in gdServer.
				HashMap<String,String> infoData = new HashMap<String,String>();
				infoData.put("userId", gdUser.getUserId());
				infoData.put("serverCode", gdServer.getServercode());
				
				HYSDK.checkServer(mActivity, infoData, new CheckServerListener() {
					@Override
					public void onCheckServer(Server server) {
						// The callback always reports Success; the returned server is only logged.
						Log.e("Unity", "checksuccess..."+server.toString());	
						Log.e("Unity", "checksuccess..."+gdUser.getUserId()+"   "+gdServer.getServercode());	
						PlatformMsgParser msg = new PlatformMsgParser();
						msg.WriteValue("ErrCode", "Success");					
						String strMsg = msg.Serialize();
						PlatformManager.OnCheckServerCallback(strMsg);
					}
				});
									
			}
		
		});
	}
	
	@Override
	public void EnterMemberCenter() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() {
				// gdUser and gdServer are dereferenced here, so they must be set before the member
				// center opens.
				final HashMap<String,String> infoData = new HashMap<String,String>();
				infoData.put("userId", gdUser.getUserId());
				infoData.put("serverCode", gdServer.getServercode());
								
				// A logout inside the member center goes through the same OnLoginOutCallback and
				// message as LoginOut, so the game sees both logouts alike.
				HYSDK.memberCenter(mActivity, new MemberListener() {
					@Override
					public void onLogout() {
						
						PlatformMsgParser msg = new PlatformMsgParser();							
						msg.WriteValue("ErrCode", "Success");
						String strMsg = msg.Serialize();
						PlatformManager.OnLoginOutCallback(strMsg);
					}
				});
									
			}
		
		});
	}
	
	/*分享功能*/
	@Override
	public void ShareFacebook(String msgs)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// "Name" is only logged; "Context" becomes the description and "SharedImagePath"
				// is passed as the image URL.
				PlatformMsgParser parser = new PlatformMsgParser();
				parser.Parse(msgs);
				String busName = parser.ReadValue("Name", null);
				String title = parser.ReadValue("Title", null);
				String description = parser.ReadValue("Context", null);
				String webpage = parser.ReadValue("SharedWebpage", null);
				String imagPath = parser.ReadValue("SharedImagePath", null);
				Log.e("Unity", busName+" "+ title+" "+ description+ " "+webpage+" "+imagPath);
				ShareFacebookContent shareFacebookContent = new ShareFacebookContent();
				shareFacebookContent.setTitle(title);
				shareFacebookContent.setDescription(description);
				shareFacebookContent.setImageURL(imagPath);
				shareFacebookContent.setLinkUrl(webpage);

				
				HYSDK.facebookShare(mActivity, shareFacebookContent, new FacebookShareListener()
				{
					@Override
					public void onFacebookShare(int iErrorCode) {
						// Only error code 1 counts as success; any other code shows the failure
						// toast and sends "failed" to the OnSharedResult method of the Unity
						// object WxPlatformEvt.
						if(iErrorCode == 1)
						{
							Toast.makeText(mActivity, "分享成功", Toast.LENGTH_LONG).show();
							UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnSharedResult", "success");
						}
						else
						{
							Toast.makeText(mActivity, "分享失败", Toast.LENGTH_LONG).show();
							UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnSharedResult", "failed");
						}
						
					}
				});
			}
		});
		
	}
	@Override
	public void CommitExtendData(String data) {		
		
		// The zone and time keys are read but their values discarded. scene picks the action and
		// must be present, since equals is called on it; an unknown scene does nothing.
		PlatformMsgParser msg = new PlatformMsgParser();
		msg.Parse(data);			
		String roleId = msg.ReadValue("roleId", null);
		String roleName = msg.ReadValue("roleName", null);
		String roleLevel = msg.ReadValue("roleLevel", null);
		msg.ReadValue("zoneId", null);
		msg.ReadValue("zoneName", null);
		msg.ReadValue("roleCTime", null);
		msg.ReadValue("roleLevelMTime", null);
		String scene = msg.ReadValue("scene", null);
		Log.e("Unity", "CommitExtendData-------------------");	

		if(scene.equals("createRole"))
		{
			Log.e("Unity", "createRole-------------------" + scene + roleId + " " + roleName);
			HYSDK.newRoleName(mActivity, roleId, roleName);
		}
		else if(scene.equals("enterServer"))
		{
			Log.e("Unity", "enterServer-------------------" + scene + roleId + " " + roleName + " " + roleLevel);
			HYSDK.saveRoleName(mActivity, roleId, roleName, roleLevel);
		}
		else if(scene.equals("levelUp"))
		{
			Log.e("Unity", "levelUp-------------------");
			// Matches only the exact strings "10", "20" and "30". "20" sends event
			// af_level_achieved_20 with level and role id, while "15" or "010" send nothing;
			// roleLevel must be present here.
			if(roleLevel.equals("10") || roleLevel.equals("20") || roleLevel.equals("30"))
			{	
				Map<String, Object> afMap = new HashMap<String, Object>();
				afMap.put("af_level", roleLevel);
				afMap.put("af_roleid", roleId);
				HYSDK.appsFlyerEvent(mActivity, "af_level_achieved_" + roleLevel, afMap);
			}
		}
		else if(scene.equals("guideFinish"))
		{
			Log.e("Unity", "guideFinish-------------------");
			// The tutorial-completion event is sent with a null parameter map.
			HYSDK.appsFlyerEvent(mActivity, "af_tutorial_completion", null);
		}
	}
	
}
