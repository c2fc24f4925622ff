// Stand-in for the offer wall's points answer: the balance and the answer's status.
package cn.dm.android.model;

public class Point {
    public final int point;
    public final Status status;

    public Point(int point, int code) {
        this.point = point;
        this.status = new Status(code);
    }

    public static class Status {
        private final int code;

        Status(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
