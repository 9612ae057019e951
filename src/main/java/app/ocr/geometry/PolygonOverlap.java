/*
 * Decides whether two quadrilaterals, given as flat x,y int arrays, cover nearly the same area.
 * isSameRegion asks collectIntersections for the overlap outline. That outline is built from the
 * edge crossings found by segmentIntersection, plus each polygon's vertices that isPointInside
 * places within the other. The points are sorted by angle around their average so they trace a
 * polygon. Both areas come from the shoelace formula, in areaOfPoints and areaOfCoords, and each
 * overlap ratio must exceed 0.85.
 */
package app.ocr.geometry;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 두개의 폴리곤의 겹치는 영역 확인을 위한 파일
 * Point Array를 받아서 겹치는 영역에 대한 비교 수행
 */


public class PolygonOverlap {

    /**
     * 두개의 Polygon 겹치는 영역을 찾아서 두 폴리곤 모두와 충분히 겹치는지 반환
     *
     * @param preCoords 비교할 폴리곤1(이전 Polygon)
     * @param curCoords 비교할 폴리곤2(현재 Polygon)
     * @return 겹치는 영역이 두 폴리곤 면적의 85%를 넘으면 true. 둘중 하나가 null일 경우 false 반환
     */
    public static boolean isSameRegion(int[] preCoords, int[] curCoords) {

        if (preCoords == null || curCoords == null) {

            //Point array 둘중 하나가 null인 경우 비교 자체가 불가능하므로 중지
            AreaLog.error("AREA_CHECK", "Point info is null");
            return false;
        }

        ArrayList<Point> intersection = collectIntersections(preCoords, curCoords);
        // Fewer than four outline points, including none, gives false without computing any area.
        if (intersection != null && intersection.size() > 3) {
            int intersectionSize = areaOfPoints(intersection);
            AreaLog.info("AREA_CHECK", String.format("IntersectionSize : %d", intersectionSize));

            // Example: two identical 10x10 squares give an overlap of 100 and polygon areas of
            // 100, so both ratios are 1.0 and the result is true.
            float preRatio = (float) intersectionSize / areaOfCoords(preCoords);
            float curRatio = (float) intersectionSize / areaOfCoords(curCoords);
            AreaLog.info("AREA_CHECK", "Intersection 1 : " + preRatio + ", 2 : " + curRatio);

            if (preRatio > 0.85F && curRatio > 0.85F) {
                return true;
            } else {

                StringBuilder preCoord = new StringBuilder();
                preCoord.append("Old : ");
                StringBuilder curCoord = new StringBuilder();
                curCoord.append(" Cur : ");
                // The log loop reads indices 0 to 7, so both arrays need at least four x,y pairs
                // here.
                for (int i = 0; i < 8; i++) {
                    preCoord.append(preCoords[i]).append(", ");
                    curCoord.append(curCoords[i]).append(", ");

                }
                AreaLog.info("AREA_CHECK", preCoord.toString() + curCoord.toString());

                return false;
            }
        }

        return false;
    }

    /**
     * 겹치는 부분의 면적 계산
     *
     * @param points 겹치는 부분의 좌표 배열
     * @return 겹치는 부분의 면적
     */
    private static int areaOfPoints(ArrayList<Point> points) {
        int sum = 0;
        // Starting prev at the last index adds the closing edge from the last point back to the
        // first.
        int prev = points.size() - 1;
        for (int cur = 0; cur < points.size(); cur++) {
            sum += (points.get(prev).x + points.get(cur).x) * (points.get(prev).y - points.get(cur).y);
            prev = cur;
        }

        // Halving happens in integer arithmetic before abs, so an odd shoelace sum loses half a
        // unit; abs makes the result independent of point order direction.
        return Math.abs(sum / 2);
    }

    /**
     * 폴리곤의 면적을 구하는 함수
     *
     * @param coords 폴리곤을 구성하는 좌표 배열
     * @return 폴리곤 면적
     */
    private static int areaOfCoords(int[] coords) {
        int sum = 0;
        // Example: the square 0,0 10,0 10,10 0,10 gives terms 0, 0, -200 and 0; the sum is -200,
        // so the area is 100.
        int prev = coords.length / 2 - 1;
        for (int cur = 0; cur < coords.length / 2; cur++) {
            sum += (coords[prev * 2] + coords[cur * 2]) * (coords[prev * 2 + 1] - coords[cur * 2 + 1]);
            prev = cur;
        }
        return Math.abs(sum / 2);
    }

    /**
     * 두개의 선이 교차하는지 확인후 해당 지점 반환
     *
     * @param xA x1 : 라인1의 시작 지점 x좌표
     * @param yA y1 : 라인1의 시작 지점 y좌표
     * @param xB x2 : 라인1의 끝 지점 x좌표
     * @param yB y2 : 라인1의 끝 지점 y좌표
     * @param xC x3 : 라인2의 시작 지점 x좌표
     * @param yC y3 : 라인2의 시작 지점 y좌표
     * @param xD x4 : 라인2의 끝 지점 x좌표
     * @param yD y4 : 라인2의 끝 지점 y좌표
     * @return 해당 좌표(x, y)
     */
    private static int[] segmentIntersection(int xA, int yA, int xB, int yB, int xC, int yC, int xD, int yD) {
        int[] intersectionPoint = null;

        /*
          Calculate denominator公分母
         */
        int a = xB - xA;
        int b = xD - xC;
        int c = yB - yA;
        int d = yD - yC;

        // The cross product of the two direction vectors; it is zero exactly when the segments are
        // parallel or collinear, and in that case no point is returned.
        int denom = a * d - b * c;

        // If denom is zero, then segments are parallel: handle separately.
        //如果分母为零，则线段平行：单独处理。
        if (Math.abs(denom) < 1e-30) {
            return null;
        }

        intersectionPoint = new int[2];

        // Calculate point on line.
        //计算线上的点。
        int num = (yA - yC) * b - (xA - xC) * d;
        // s is the fraction along A to B. Example: A 0,0 to 10,10 and C 0,10 to 10,0 give a=10,
        // b=10, c=10, d=-10, so denom is -200, num is -100 and s is 0.5, which yields the point
        // 5,5.
        float s = (float) num / denom;
        int xi = (int) (xA + s * a);
        // The int casts truncate toward zero, so the reported point can sit up to one unit off the
        // true crossing.
        int yi = (int) (yA + s * c);

        // The point already lies on line A's infinite line, so being inside both bounding boxes
        // limits it to both segments. The bounds are inclusive, so touching endpoints count.
        boolean isInsideLineA = isWithinBox(xi, yi, xA, yA, xB, yB);
        boolean isInsideLineB = isWithinBox(xi, yi, xC, yC, xD, yD);

        if (isInsideLineA && isInsideLineB) {
            intersectionPoint[0] = xi;
            intersectionPoint[1] = yi;
            return intersectionPoint;
        }

        return null;
    }

    /**
     * 점의 좌표가 박스 안에 있는지 확인 (내부는 아닐수 있음)
     *
     * @param xi 교차점 x좌표
     * @param yi 교차점 y좌표
     * @param x1 박스의 좌측 상단 x
     * @param y1 박스의 좌측 상단 y
     * @param x2 박스의 우측 하단 x
     * @param y2 박스의 우측 하단 y
     * @return 박스 안에 있는지 여부
     */
    private static boolean isWithinBox(int xi, int yi, int x1, int y1, int x2, int y2) {
        int leftX = Math.min(x1, x2);
        int rightX = Math.max(x1, x2);
        int topY = Math.min(y1, y2);
        int bottomY = Math.max(y1, y2);
        return leftX <= xi && xi <= rightX && topY <= yi && yi <= bottomY;
    }

    /**
     * 두개의 폴리곤을 컬렉션하여 포인트의 좌표 확인
     *
     * @param a 폴리곤1의 포인트 좌표
     * @param b 폴리곤2의 포인트 좌표
     * @return 겹치는 영역은 Collection 반환(좌표)
     */
    private static ArrayList<Point> collectIntersections(int[] a, int[] b) {
        ArrayList<Point> intersections = new ArrayList<>();
        // Used first as a running coordinate sum and then as the integer average of all collected
        // points.
        Point center = new Point(0, 0);

        for (int i = 0; i < a.length / 2; i++) {
            for (int j = 0; j < b.length / 2; j++) {

                // Edge i joins vertex i to vertex i+1, and the modulo wraps the last vertex back
                // to vertex 0.
                int[] p = segmentIntersection(
                        a[i * 2], a[i * 2 + 1], a[((i + 1) * 2) % a.length], a[(((i + 1) * 2) % a.length) + 1],
                        b[j * 2], b[(j * 2) + 1], b[((j + 1) * 2) % b.length], b[(((j + 1) * 2) % b.length) + 1]
                );

                if (p != null) {
                    Point point = new Point(p[0], p[1]);
                    intersections.add(point);
                    center.x += point.x;
                    center.y += point.y;
                }
            }
        }

        // Vertices of a lying within b become outline corners; the next loop does the same for b's
        // vertices within a.
        for (int i = 0; i < a.length / 2; i++) {
            Point point = new Point(a[i * 2], a[i * 2 + 1]);
            if (isPointInside(point.x, point.y, b)) {
                intersections.add(point);
                center.x += point.x;
                center.y += point.y;
            }
        }

        for (int i = 0; i < b.length / 2; i++) {
            Point point = new Point(b[i * 2], b[i * 2 + 1]);
            if (isPointInside(point.x, point.y, a)) {
                intersections.add(point);
                center.x += point.x;
                center.y += point.y;
            }
        }

        if (intersections.size() > 0) {
            center.x = center.x / intersections.size();
            center.y = center.y / intersections.size();

            // Sorting by angle around the centroid orders the points into a non-crossing outline,
            // which the shoelace formula in areaOfPoints needs.
            Collections.sort(intersections, new AngleComparator(center));
        }

        return intersections;
    }

    /**
     * 각각의 좌표가 폴리곤 안에 있는지 여부를 판단
     *
     * @param px x: 포인트의 x좌표
     * @param py y: 포인트의 y좌표
     * @param a  폴리곤을 구성하는 좌표 배열
     * @return 포인트가 폴리곤 안에 있는지 여부
     */
    private static boolean isPointInside(int px, int py, int[] a) {

        // Casts a horizontal ray leftward from the point to x = -1000 and counts its crossings
        // with the polygon's edges; edges lying wholly left of -1000 are never crossed.
        Point e = new Point(-1000, py);
        Point s = new Point(px, py);
        ArrayList<Point> matched = new ArrayList<>();
        int[] zeroPoint = null;
        for (int i = 0; i < (a.length / 2); i++) {

            // When the point equals an edge endpoint, the point itself is recorded as a crossing.
            if (px == a[i * 2] && py == a[i * 2 + 1]) {
                zeroPoint = new int[]{px, py};
            } else if (a[(((i + 1) * 2) % a.length)] == px && a[(((i + 1) * 2) % a.length) + 1] == py) {
                zeroPoint = new int[]{px, py};
            } else {
                // Horizontal edges on the ray's line are parallel, so they yield null and add
                // nothing. A crossing at the point itself is dropped.
                zeroPoint = segmentIntersection(e.x, e.y, s.x, s.y, a[i * 2], a[i * 2 + 1], a[((i + 1) * 2) % a.length], a[(((i + 1) * 2) % a.length) + 1]);
                if (zeroPoint != null && zeroPoint[0] == px && zeroPoint[1] == py) {
                    zeroPoint = null;
                }
            }

            if (zeroPoint != null) {
                Point point = new Point(zeroPoint[0], zeroPoint[1]);
                boolean exist = false;
                // Crossings are de-duplicated, so a ray passing through a vertex shared by two
                // edges counts once.
                for (Point pt : matched) {
                    if (point.equals(pt)) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    matched.add(point);
                }
            }
        }

        // An odd number of distinct crossings means the point is inside.
        return matched.size() % 2 != 0;
    }

    /**
     * 중심점과 각각의 Point가 이루는 각을 구해서
     * 각의 내림차순으로 정렬하여 연결된 선이 서로 겹치는 점이 없도록 함
     */
    private static class AngleComparator implements Comparator<Point> {

        private Point center;

        private AngleComparator(Point center) {
            this.center = center;
        }

        public int compare(Point pt1, Point pt2) {

            // atan2 gives angles in the range -pi to pi, measured from the centroid.
            double a1 = Math.atan2(pt1.y - center.y, pt1.x - center.x);
            double a2 = Math.atan2(pt2.y - center.y, pt2.x - center.x);

            // The result is inverted, so points with larger angles sort first, giving descending
            // order.
            if (a1 < a2) return 1;
            else if (a2 < a1) return -1;
            else return 0;
        }
    }

}
