/*
 * Lists the INSERT statements that GameListDbHelper runs after creating the tables. They give a
 * new database one sample group template with three players, one sample game list with its three
 * players taken from that template, and one line in that list.
 */
package app.gamelist;

import java.util.ArrayList;
import java.util.List;

public abstract class SeedData {
    public static final List<String> seedStatements() {
        List<String> statements = new ArrayList<>();
        statements.add("INSERT INTO GROUP_TEMPLATE(id,name) VALUES (0,'Beispiel Vorlage')");
        statements.add("INSERT INTO GROUP_PLAYER(id,groupTemplateId,name) VALUES (0,0,'Max')");
        statements.add("INSERT INTO GROUP_PLAYER(id,groupTemplateId,name) VALUES (1,0,'Muster')");
        statements.add("INSERT INTO GROUP_PLAYER(id,groupTemplateId,name) VALUES (2,0,'Mann')");
        // The date is read when the statements are built, which is when the database is created,
        // in milliseconds since the epoch. openEnding is stored as 1, meaning true.
        statements.add("INSERT INTO GAME_LIST(id,groupTemplateId,name,openEnding,date) VALUES (0,0,'Beispiel Spielliste',1," + System.currentTimeMillis() + ")");
        statements.add("INSERT INTO GAME_LIST_PLAYER(id,gameListId,templatePlayerId,name,orderNo) VALUES (0,0,0,'Max',0)");
        statements.add("INSERT INTO GAME_LIST_PLAYER(id,gameListId,templatePlayerId,name,orderNo) VALUES (1,0,1,'Muster',1)");
        statements.add("INSERT INTO GAME_LIST_PLAYER(id,gameListId,templatePlayerId,name,orderNo) VALUES (2,0,2,'Mann',2)");
        statements.add("INSERT INTO GAME_LIST_LINE(id,gameListPlayerId,gewFaktor,lineNo,buben,gameListId,schneiderFaktor,spielId,reFaktor,extraFaktor) VALUES (0,0,0,0,2,0,0,0,0,0)");
        return statements;
    }
}
