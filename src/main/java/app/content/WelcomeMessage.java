/*
 * Builds the fixed post-install welcome text as three newline-separated sentences; the "%1" token
 * in the first is returned unreplaced.
 */
package app.content;

public abstract class WelcomeMessage {

  public static final String getWelcomeText() {
    String welcomeText = "";
    welcomeText += "Herzlichen Glückwunsch - der Skat Listenführer %1 wurde erfolgreich installiert!\n\n\n";
    welcomeText += "Alle Änderungen dieser Version, sowie allgemeine Informationen zu dieser App können Sie über die Buttons unten ansteuern.\n\n";
    welcomeText += "Dieser Hinweis wird nicht wieder angezeigt bis eine neue Version dieser App installiert wurde.";
    return welcomeText;
  }

}
