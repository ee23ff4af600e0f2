/*
 * Turns a fixed list of German help topics into one HTML string for a help screen. Each topic is a
 * title plus paragraphs; the constructor joins the paragraphs with blank lines, and getHelpHtml
 * converts every newline to a break tag, wraps the body in a paragraph and puts the title in a
 * level-three heading. The list is built only on the first call; after that the cached HTML is
 * returned.
 */
package app.content;

import java.util.ArrayList;
import java.util.List;

public abstract class HelpText {

  /**
   * Holds one help topic; instances exist only while the HTML is being built.
   */
  private static final class HelpSection {

    public String title;
    /**
     * Starts empty so the constructor can append; a section with no paragraphs keeps an empty body
     * and renders as an empty paragraph.
     */
    public String body = "";

    /**
     * The title is stored as given; paragraphs arrive as varargs in display order.
     */
    public HelpSection(String title, String... body) {
      this.title = title;
      for (String s : body) {
        // The separator is added only once body is non-empty, so ("A", "B") yields "A\n\nB" with
        // no leading blank line. An empty first paragraph leaves body empty, so the next one also
        // gets no separator.
        this.body += (this.body.length() == 0 ? "" : "\n\n") + s;
      }
    }
    
  }

  /**
   * Builds a fresh list of eight topics on every call; list order is the order the topics appear
   * in the HTML.
   */
  private static final List<HelpSection> getHelpSections() {
    List<HelpSection> sections = new ArrayList<HelpSection>();

    // Each argument after the title becomes one paragraph.
    sections.add(new HelpSection("Die Idee hinter der App",
        "Es wird zunächst eine Spielliste erstellt, in der die Anzahl der Runden sowie beteiligten  Spieler hinterlegt werden.",
        "Nun können für diese Spielliste einzelne Spiele hinzugefügt werden.", 
        "Eine Spielliste kann entweder in einer Übersicht, in der der letzte Punktestand, sowie das letzte Spiel angezeigt wird, oder in Form einer Tabelle angezeigt werden.",
        "Es besteht die Möglichkeit Spiellisten zu teilen oder auszudrucken.",
        "Außerdem können Spiellisten mit dem \"Live Share\"-System während eines Spiels auf die Smartphones der Mitspieler übertragen werden."));
    
    sections.add(new HelpSection("Skatliste anlegen",
        "Klicken Sie zum Anlegen einer neuen Spielliste auf der ersten Seite der App auf das + unten rechts.",
        "Es öffnet sich nun eine neue Oberfläche, in der Sie zunächst einen Namen, sowie die Anzahl der Runden angeben können. Alternativ kann bei der Anzahl der Runden auch „Open Ending“ ausgewählt werden – dann gibt es keine fixe Anzahl an Runden.",
        "Außerdem können mit dem + unter der Spieler-Überschrift weitere Spieler für die Spielliste hinzugefügt werden. Die Spieler können im Nachhinein noch durch Verschieben umsortiert werden.", 
        "Klicken Sie zuletzt auf den Button \"Spielliste anlegen\"."));
    
    sections.add(new HelpSection("Spiel hinzufügen",
        "Wenn eine Spielliste geöffnet ist (dann wird u.a. der letzte Stand angezeigt) kann ein neues Spiel hinzugefügt werden. Klicken Sie dafür auf den Plus-Button unten rechts.",
        "Es öffnet sich nun eine neue Ansicht, in der Sie zunächst die gespielte Farbe / Spielform auswählen können (z.B.: Karo oder Null). Anschließend zeigen sich alle für die gewählte Option relevanten Felder, wie z.B. die Anzahl der Buben, oder der Spieler, der gespielt hat.",
        "Klicken Sie zuletzt auf den \"Speichern\"-Button."));
    
    sections.add(new HelpSection("Spiel bearbeiten",
        "Der zuletzt erstellte Spiel-Eintrag kann in Nachhinein noch verändert werden.",
        "Wenn eine Spielliste geöffnet ist, befindet sich im Menü der Punkt \"Letzte Zeile bearbeiten\". Klicken Sie auf diesen um die Bearbeitungs-Ansicht für das letzte Spiel zu öffnen, die bereits im vorherigen Hilfe-Punkt beschrieben wurde."));

    sections.add(new HelpSection("Tabellenansicht",
        "Der aktuelle Stand einer Spielliste kann auch in Form einer Tabelle angezeigt werden.",
        "Klicken Sie dafür in der Spiellisten-Ansicht, in der der letzte Stand einer Spielliste angezeigt wird, oben im Menü auf \"Tabelle öffnen\".",
        "Es öffnet sich nun eine Tabellen-Ansicht der aktuellen Spielliste. Im Menü kann nun zwischen der vollständigen und der einfachen Tabelle gewechselt werden.",
        "Im Menü finden Sie außerdem Funktionalitäten zum Teilen und Drucken der Tabelle."));

    sections.add(new HelpSection("Vorlagen",
        "Eine Vorlage ist eine Liste von Mitgliedern, aus der mit einem Klick eine vorausgefüllte Spielliste erzeugt werden kann.",
        "In der Spiellisten-Liste kann man aus dem Menü in die Vorlagen-Ansicht wechseln.",
        "In dieser können mit dem Plus-Button neue Vorlagen erstellt werden. Wenn auf eine bestehende Vorlage geklickt wird, kann ausgewählt werden, ob die Vorlage bearbeitet werden soll, oder ob aus dieser Vorlage eine neue Spielliste erstellt werden soll.",
        "Wird eine neue Spielliste erstellt, dann öffnet sich die bereits beschriebene Spiellisten-Ansicht, in der die Mitglieder aus der Vorlage vorausgefüllt werden.", 
        "Wird eine Spielliste bearbeitet, kann der Name geändert werden. Außerdem können mit dem Plus-Button Mitglieder hinzugefügt werden. Bestehende Mitglieder können durch Anklicken bearbeitet werden – wenn man lange auf diese Klickt wird das Mitglied gelöscht."));

    sections.add(new HelpSection("Spielliste teilen",
        "Wenn eine Spielliste geöffnet ist, kann diese geteilt werden. Im Menü befindet sich – je nach Smartphonetyp – entweder der Menüpunkt \"Teilen\", oder ein Icon zum Teilen.",
        "Nachdem Sie auf diesen Menüpunkt geklickt haben, können Sie auswählen, über welche App Sie die Spielliste teilen möchten (z.B. E-Mail oder SMS).",
        "Es öffnet sich nach der Auswahl die entsprechende App mit vorausgefüllten Feldern, in denen für jeden Spieler folgende Angaben enthalten sind: Punkte, Gewonnene/Verlorene Spiele, Seeger-Fabian, Gewinn."));

    sections.add(new HelpSection("Live Share",
        "Mit dem Live Share-System können Spiellisten auf einem Smartphone erstellt werden, und zeitgleich auf anderen Smartphones (z.B. von anderen Mitspielern) angezeigt werden. Für dieses Verfahren wird Bluetooth, NFC oder WiFi benötigt, welches dann automatisch aktiviert wird, falls benötigt.",
        "Der Nutzer, der die Spielliste erstellt hat kann nachdem er diese geöffnet hat im Menü den Punkt \"Live Share\" anklicken (wird u.U. als Icon mit einem Pfeil nach rechts angezeigt). Die Spielliste wird nun anderen Smartphones zur Verfügung gestellt, welche sich in einigen Metern Entfernung befunden. Wird dieser Menüpunkt erneut angeklickt, wird das Senden von Live Share wieder deaktiviert.",
        "Die Nutzer von Smartphones, die die Spielliste empfangen wollen, müssen die Live Share empfangen-Ansicht aus der Startseite der App öffnen. Dort befindet sich der entsprechender Menüpunkt. Es kann zwischen der einfachen und der kompletten Tabelle gewechselt werden."));

    // Returns a mutable ArrayList the caller may iterate or change without affecting later calls.
    return sections;
  }

  /**
   * Null until the first getHelpHtml call; written once and never cleared afterwards.
   */
  private static String cachedHtml = null;

  public static final String getHelpHtml() {
    // Only the first call pays for building the sections and concatenating; later calls return the
    // stored string directly.
    if (cachedHtml == null) {
      String html = "";
      // Iterates a newly built list; only the title and joined body of each section are read.
      for (HelpSection s : getHelpSections()) {
        html += "<h3>" + s.title + "</h3>";
        // Each \n becomes <br />, so a paragraph break "A\n\nB" turns into "<p>A<br /><br
        // />B</p>".
        html += "<p>" + s.body.replace("\n", "<br />") + "</p>";
        // A trailing break after each section spaces it from the next heading.
        html += "<br />";
      }
      // Assigned only after the loop finishes, so a failure mid-build leaves the cache null and
      // the next call starts over.
      cachedHtml = html;
      return html;
    } else {
      return cachedHtml;
    }
  }

}
