/*
 * Holds one lazily created AdManager whose construction writes each ad network's app ID into the
 * shared AdAppIdConfig fields and appends one channel per network to the list held by AdRegistry.
 * Callers reach it through getInstance, and other code can read the static key constants directly.
 */
package app.admanager;

import app.cytavel.ZalsaLioChannel;
import app.cytavel.ObsaBexChannel;
import app.cytavel.KuaishouAdChannel;
import app.cytavel.MintegralAdChannel;
import app.cytavel.SigmobAdChannel;
import app.cytavel.TouTiaoAdChannel;
import app.cytavel.XinguAdChannel;

import adconfig.AdAppIdConfig;

import com.mimetec.app.ad.AdChannel;
import com.mimetec.app.ad.AdRegistry;

import admodule.AdModule;

import java.util.ArrayList;

public class AdManager implements AdModule {

	public static final String appIdPrimary = "YOUR_APP_ID";
	public static final String appIdSecondary = "YOUR_APP_ID";

	public static final String secretKey = "YOUR_APP_SECRET";
	public static final String accessKey = "YOUR_ACCESS_KEY";
	public static final String signKey = "YOUR_SIGN_KEY";
	public static final int sdkVersionCode = 124;
	public static final String clientKey = "YOUR_CLIENT_KEY";


	/**
	 * The holder's initializer runs only on first access to it, so the constructor, and with it
	 * the registry additions, runs once per class loading.
	 */
	public static final AdManager getInstance() {
		return SingletonHolder.instance;
	}

	private static class SingletonHolder {
		static AdManager instance = new AdManager();
	}


	@Override
	public String getName() {
		return "tuerqi";
	}

	private AdManager() {
		AdAppIdConfig.csjAppId = "YOUR_CSJ_APP_ID";
		AdAppIdConfig.gdtAppId = "YOUR_GDT_APP_ID";
		AdAppIdConfig.sigmobAppId = "YOUR_SIGMOB_APP_ID";
		AdAppIdConfig.sigmobKey = "YOUR_SIGMOB_APP_KEY";
		AdAppIdConfig.xinguAppId = "YOUR_XINGU_APP_ID";
		AdAppIdConfig.mintegralAppId = "YOUR_MINTEGRAL_APP_ID";

		// Channels are appended to the registry's own list, so this order fixes their position in
		// it; the private constructor is reached only through the holder, which keeps each channel
		// from being added twice.
		ArrayList<AdChannel> channels = AdRegistry.getInstance().getChannels();
		channels.add(new ObsaBexChannel());
		channels.add(new TouTiaoAdChannel());
		channels.add(new SigmobAdChannel());
		channels.add(new XinguAdChannel());
		channels.add(new ZalsaLioChannel());
		channels.add(new KuaishouAdChannel());
		channels.add(new MintegralAdChannel());
	}


}
