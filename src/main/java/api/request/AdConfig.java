package api.request;

public class AdConfig {

	static final AdConfig INSTANCE = new AdConfig();

	public static AdConfig getInstance(){
		return INSTANCE;
	}
	private int version = 1;
	private String url = "http://api.adserver.example:8100/api/ads";

	public String getUrl() {
		return url;
	}


}
