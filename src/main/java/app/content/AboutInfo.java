/*
 * Supplies the fixed German about-screen text and the website address as constant strings built on
 * each call.
 */
package app.content;

public abstract class AboutInfo {

  public static final String getAboutText() {
    // Paragraphs end in two or three newlines to space them in plain-text display.
    String about = "";
    
    about += "Mit dieser App können Sie ohne großen Aufwand Skatlisten erstellen, teilen und archivieren.\n\n\n";
    about += "Die Funktionsweise dieser App habe ich separat auf der Hilfe-Seite beschrieben, welche Sie oben im Menü finden.\n\n\n";
    about += "Bei der Entwicklung dieser App habe ich mich besonders darauf konzentriert, die Bedienung so einfach und intuitiv wie möglich zu gestalten.\n\n";
    about += "Copyright © 2024 Example Apps - Max Mustermann\n\n\n";

    return about;
  }

  public static final String getWebsiteUrl() {
    return "https://apps.example/apps/skat-listenfuehrer";
  }

}
