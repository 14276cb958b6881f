package jp.a.a.a.a.e.command;

/**
 * Winner of a lottery (/lottery execute): the lottery title, the winner's slot number, name and
 * user id.
 */
public class CommentRecord {
    private final String title;
    private final int slotNumber;
    private final String winnerName;
    private final String winnerId;

    public CommentRecord(String title, int slotNumber, String winnerName, String winnerId) {
        this.title = title;
        this.slotNumber = slotNumber;
        this.winnerName = winnerName;
        this.winnerId = winnerId;
    }

    public String getTitle() {
        return title;
    }

    public int getSlotNumber() {
        return slotNumber;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public String getWinnerId() {
        return winnerId;
    }
}
