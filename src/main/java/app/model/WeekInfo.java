/*
 * Immutable value object holding a year, month and week number, with equality, hashing and text
 * form all derived from those three fields.
 */
package app.model;

public final class WeekInfo {
    private final int year;
    private final int month;
    private final int weekNumber;

    public WeekInfo(int year, int month, int weekNumber) {
        this.year = year;
        this.month = month;
        this.weekNumber = weekNumber;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getWeekNumber() {
        return this.weekNumber;
    }

    public final int getYear() {
        return this.year;
    }

    @Override
    public boolean equals(Object obj) {
        // An identical reference returns true at once; otherwise only another WeekInfo with all
        // three fields equal matches, and null fails the instanceof test.
        if (this != obj) {
            if (obj instanceof WeekInfo) {
                WeekInfo weekInfo = (WeekInfo) obj;
                if (this.year == weekInfo.year && this.month == weekInfo.month && this.weekNumber == weekInfo.weekNumber) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31, so year 1, month 2, week 3 give (1*31+2)*31+3 =
        // 1026; equal objects hash alike because both methods use the same fields.
        return (((this.year * 31) + this.month) * 31) + this.weekNumber;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WeekInfo(year=");
        sb.append(this.year);
        sb.append(", month=");
        sb.append(this.month);
        sb.append(", weekNumber=");
        sb.append(this.weekNumber);
        sb.append(")");
        return sb.toString();
    }
}
