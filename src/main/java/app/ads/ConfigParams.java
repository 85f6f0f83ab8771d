/*
 * Plain data record for one configuration entry: the constructor sets name, url and token, while
 * description, title and values start null and checked starts false.
 */
package app.ads;

public class ConfigParams
{
  private static final String TAG = ConfigParams.class.getName();
  
  public static final class ConfigEntry
  {
    public String description;
    public String title;
    public String[] values = null;
    public boolean checked = false;
    public String name;
    public String url;
    public String token;
    
    public ConfigEntry(String paramString1, String paramString2, String paramString3)
    {
      this.name = paramString1;
      this.url = paramString2;
      this.token = paramString3;
    }
  }
}
