package api.request;

public class AdConfig {

	static final AdConfig INSTANCE = new AdConfig();

	public static AdConfig getInstance(){
		return INSTANCE;
	}
	private int version = 1;
	private String url = "http://api.adserver.example:8100/api/ads";

	public String getUrl() {
		// The ad.server base-address setting, when set, takes the place of the default's.
		String base = System.getProperty("ad.server");
		return base == null ? url : base + url.substring(url.indexOf('/', "http://".length()));
	}


}
