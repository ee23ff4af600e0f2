/*
 * Renders a fixed release history as an HTML changelog, building the string once and keeping it in
 * a static cache. Releases are declared oldest first and emitted newest first, each as a bold
 * version heading with its changes in a bullet list.
 */
package app.content;

public abstract class ChangeLog {

  private static String cachedHtml = null;

  private static final class Release {
    
    public int versionCode;
    public String versionName;
    /**
     * One list item per entry; an empty varargs call gives an empty list.
     */
    public String[] changes;
    
    public Release(int versionCode, String versionName, String... changes) {
      this.versionCode = versionCode;
      this.versionName = versionName;
      this.changes = changes;
    }
    
  }

  private static final Release[] getReleases() {
    return new Release[]
    {
        new Release(100, "2.22-S", "Erste öffentliche Version ❤"),
        new Release(103, "2.25-S", "Werbung kann abgestellt werden"),
        new Release(105, "2.27-S", "Bugfixes"),
        new Release(106, "2.28-S", "Bugfixes", "einfache Tabelle verbessert", "Teilen aus \"Live Share empfangen\" möglich", "Ergebnis kann verdoppelt werden (z.B. für gespaltenen Arsch)"),
        new Release(108, "2.30-S", "Bugfixes beim Bearbeiten des letzten Spiels"),
        new Release(109, "2.31-S", "Kleine Änderungen"),
        new Release(110, "2.32-S", "Kleine Änderungen"),
        new Release(111, "3.00-S", "Anpassung der App an neue Anforderungen von Google Play")
    };
    
  }

  public static final String getChangelogHtml() {
    if (cachedHtml == null) {
      Release[] releases = getReleases();
      // The header line is fixed text, not derived from the release array.
      cachedHtml = "<b>Ihre Version:</b> 3.00-S (111)<br /><br /><br />";
      int k = releases.length;
      // newest release first
      for (int i = k - 1; i >= 0; i--) {
        // With eight releases, i runs from 7 down to 0, so versionCode 111 comes out first and 100
        // last.
        Release r = releases[i];
        cachedHtml += "<b>" + r.versionName + " (" + r.versionCode + "):</b><br />";
        cachedHtml += "<ul>";
        for (String s : r.changes) {
          cachedHtml += "<li>" + s + "</li>";
        }
        cachedHtml += "</ul>";
        cachedHtml += "<br />";
      }
    }
    return cachedHtml;
  }

}
