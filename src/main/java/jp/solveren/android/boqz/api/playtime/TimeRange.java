/*
 * Holds a start and end date and tests whether a date lies strictly between them.
 */
package jp.solveren.android.boqz.api.playtime;

import java.util.Date;

public class TimeRange {
    /** 開始日時。 */
    Date start;
    /** 終了日時。 */
    Date end;

    public TimeRange(Date start, Date end){
        this.start = start;
        this.end = end;
    }
    
    public boolean contains(Date date){

        // Both bounds are exclusive: a date equal to start or end returns false.
        if(this.start.compareTo(date) < 0 && this.end.compareTo(date) > 0){
            return  true;
        } else {
            return  false;
        }
    }
}
