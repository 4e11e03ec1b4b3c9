/*
 * Static geometry and drawing helpers on AWT and Java2D: arrow heads, where a line or polyline
 * meets a rectangle or oval, bounding and inscribed shapes, sampled Bezier and Overhauser curves,
 * dashed strokes, tiled or cropped images, selection nubs and zoomed font sizes. Intersection
 * queries run from getShapeVectorLineIntersect through getShapeSegmentIntersect to the rectangle
 * or oval solver, and each candidate is screened by isPointInRect with one pixel of slack. The
 * int-based draw methods use Graphics2D strokes whenever the Graphics2D class loads, and draw
 * nothing for a Graphics that is not a Graphics2D. When that class is missing they go through
 * drawLine, drawDashedLine and drawThickLine instead, passing a dash offset from segment to
 * segment so a pattern continues around corners. The only shared state is the static cache of
 * zoomed font sizes filled by getZoomedFontSize.
 */
package core.util.graphics;

import core.util.SysUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * This class is used to draw fancy lines. I.e. splines, ovals, arrows, etc.
 */
public class CoreGraphicsUtils {
  /*** This is the default color used to mark the selections */
  public static final Color SELECTION_COLOR = new Color(149,152,255);

/*
 * Whenever drawing vectors, shapes or diamond IF's the program uses these
 * numbers
 */
  static public final int DIT_ALWAYS_DOWN = 1;
  static public final int DIT_ALWAYS_UP = 2;
  static public final int DIT_BI_DIRECTIONAL = 3;
  static public final int DIT_NON_DIRECTIONAL = 4;
  static public final int DIT_ALWAYS_IF_TO_CONCEPT = 5;
  static public final int DIT_IF_TO_CONCEPT_AND_IF_NOT_POINTING_DOWN = 6;

  /**
   * Line types read by getStroke, drawShape and the draw methods; LT_INVISIBLE suppresses drawing,
   * and values with no case of their own are drawn solid.
   */
  static public final int LT_INVISIBLE = 1;
  static public final int LT_SOLID = 2;
  static public final int LT_DOTTED = 3;
  static public final int LT_DASHED = 4;
  static public final int LT_DASHDOT = 5;
  static public final int LT_DASHDOTDOT = 6;

  static public final int LS_STRAIGHT = 1;
  static public final int LS_BEZIER_3PT = 2;
  static public final int LS_BEZIER_4PT = 3;
  static public final int LS_VECTOR = 4;
  static public final int LS_SPLINE = 5;

  /**
   * getShapeSegmentIntersect treats the value 3, which is BS_OVAL, as an oval and every other
   * shape code as a rectangle.
   */
  static public final int BS_SQUARE = 1;
  static public final int BS_ROUNDED = 2;
  static public final int BS_OVAL = 3;

  /**
   * drawImage reads TA_LEFT and TA_RIGHT for horizontal and TA_TOP and TA_BOTTOM for vertical
   * justification; any other value, TA_CENTER included, centres the image.
   */
  static public final int TA_CENTER = 1;
  static public final int TA_LEFT = 2;
  static public final int TA_RIGHT = 3;
  static public final int TA_TOP = 4;
  static public final int TA_BOTTOM = 5;

  static public final int DM_OVERBITMAP = 1;
  static public final int DM_UNDERBITMAP = 2;
  static public final int DM_INVISIBLE = 3;

  /**
   * Draw modes for drawImage: DB_SCALE, DB_CROP and DB_ALL, and DB_TILE have their own handling,
   * and any other value is handled like DB_TILE.
   */
  static public final int DB_DO_NOT_DRAW = 1;
  static public final int DB_TILE = 2;
  static public final int DB_SCALE = 3;
  static public final int DB_CROP = 4;
  static public final int DB_ALL = 5;


/**
 * Fills an arrow head defined by a line segment and an angle.
 */
  public static void fillArrowHead(Graphics2D g2, double x1, double y1, double x2, double y2, double head_length, int a, double backward_curve) {
    // a is the angle of each barb from the shaft in degrees, turned into radians for Math.cos and
    // Math.sin, so 30 puts the barbs 30 degrees either side of the shaft.
    double angle = (Math.PI*a)/180;
    double delta_x = x2 - x1;
    double delta_y = y2 - y1;

    double arrow_length = Math.sqrt(((delta_x*delta_x) + (delta_y*delta_y)));
    // A zero-length segment has no direction and the divisions by arrow_length below would give
    // NaN, so nothing is filled and a message is printed instead.
    if (arrow_length != 0) {
      // The head is built in a local frame where the shaft runs along +x from (x1,y1) and the tip
      // sits at x = arrow_length; the two barbs lie head_length back from the tip, turned by the
      // angle above and below the axis.
      double new_x1 = arrow_length - head_length*Math.cos(angle);
      double new_y1 = head_length*Math.sin(angle);
      double new_x3 = arrow_length-head_length*Math.cos(angle);
      double new_y3 = -(head_length*Math.sin(angle));
      // backward_curve places the notch on the axis between the tip (0) and the barbs' base (1).
      // Example: segment (0,0) to (100,0), head_length 10, a 30 gives barbs at (91.34, 5) and
      // (91.34, -5); backward_curve 1 puts the notch at x 91.34 for a plain triangle, 0.5 puts it
      // at 95.67 for a dart.
      double new_arrow_length = arrow_length - (arrow_length - new_x1)*backward_curve;
      double new_x2 = new_arrow_length;
      double new_y2 = 0;
      // The local points are rotated by the shaft direction using its cosine and sine, then
      // shifted by (x1,y1); the tip itself is taken directly as (x2,y2).
      double cos_theta = delta_x/arrow_length;
      double sin_theta = delta_y/arrow_length;
      double actual_x1 = (new_x1*cos_theta) - (new_y1*sin_theta) + x1;
      double actual_y1 = (new_x1*sin_theta) + (new_y1*cos_theta) + y1;
      double actual_x2 = (new_x2*cos_theta) - (new_y2*sin_theta) + x1;
      double actual_y2 = (new_x2*sin_theta) + (new_y2*cos_theta) + y1;
      double actual_x3 = (new_x3*cos_theta) - (new_y3*sin_theta) + x1;
      double actual_y3 = (new_x3*sin_theta) + (new_y3*cos_theta) + y1;
      // The path runs tip, barb, notch, other barb and closes back to the tip, so a notch ahead of
      // the barbs' base makes the filled outline concave.
      GeneralPath path = new GeneralPath();
      path.moveTo((float) x2, (float) y2);
      path.lineTo((float) actual_x1, (float) actual_y1);
      path.lineTo((float) actual_x2, (float) actual_y2);
      path.lineTo((float) actual_x3, (float) actual_y3);
      path.closePath();
      g2.fill(path);
    } else {
      System.out.println("Couldn't draw arrow head between ("+x1+','+y1+
        ") and ("+x2+','+y2+')');
    }
  }


/*
 * Given two points return the center point of the two.
 */
  public static Point2D getMidPoint(Point2D point1, Point2D point2) {
    Point2D.Double midPoint = new Point2D.Double();
    // Either branch adds half the gap to the smaller coordinate, which equals the plain average:
    // (10,4) and (2,8) give x = 2+4 = 6 and y = 4+2 = 6.
    if (point1.getX() > point2.getX()) {
      midPoint.x = point2.getX() + (point1.getX()-point2.getX())/2;
    } else {
      midPoint.x = point1.getX() + (point2.getX()-point1.getX())/2;
    }
    if (point1.getY() > point2.getY()) {
      midPoint.y = point2.getY() + (point1.getY()-point2.getY())/2;
    } else {
      midPoint.y = point1.getY() + (point2.getY()-point1.getY())/2;
    }
    return midPoint;
  }


/**
 * Finds where the given shape intersects the polyline defined by pts.
 * @return If the two shapes do not intersect because, one is inside the other
 *   it returns null. If they don't intersect because they do not share any
 *   area then null is also returned.
 */
  public static Point2D getShapeVectorLineIntersect(int shape_type, Rectangle2D r1, Vector pts, boolean start_from_cut) {
    // ip holds the result of the last segment tested; it stays null when no segment hits.
    Point2D ip = null;
    // A vector of zero or one points forms no segment.
    if (pts.size() <= 1) {
      return null;
    }
    // Loop through each line segment in the vector and see if they intersect
    for (int i = 0; i < pts.size()-1; ++i) {
      Point2D p1;
      Point2D p2;
      // We have to do this strange calculation so that we get the right
      // point.
      if (start_from_cut) {
        p1 = (Point2D) pts.elementAt(i);
        p2 = (Point2D) pts.elementAt(i+1);
      } else {
        p1 = (Point2D) pts.elementAt((pts.size()-i-2));
        p2 = (Point2D) pts.elementAt((pts.size()-i-2)+1);
      }
      // The solvers return the hit nearest their third argument. With start_from_cut the segments
      // are taken first to last and passed reversed, so each hit is the one nearest the later
      // point; otherwise they are taken last to first in stored order, nearest the earlier point.
      // For points A, B, C this tests (B,A) then (C,B), or (B,C) then (A,B), and the first segment
      // with a hit wins.
      if (start_from_cut) {
        ip = getShapeSegmentIntersect(shape_type, r1, p2, p1);
      } else {
        ip = getShapeSegmentIntersect(shape_type, r1, p1, p2);
      }
      if (ip != null) {
        // We found an intersection!
        break;
      }
    }
    return ip;
  }


/**
 * Finds the distance between the given two points.
 */
  public static double distance(Point2D p1, Point2D p2) {
    return p1.distance(p2);
  }


/**
 * Intersects the shape's outline with the infinite line through p1 and p2, then keeps the hit only
 * if it also lies in the box spanned by p1 and p2. Of two possible hits the solver picks the one
 * nearest p1, so the order of p1 and p2 matters. Returns null when nothing is hit within the
 * segment.
 */
public static Point2D getShapeSegmentIntersect(int shape_type, Rectangle2D r1, Point2D p1, Point2D p2) {
  Point2D intersection = null;

  // Calculates the intersection of the shape segment and the rect.
  switch (shape_type) {
    // 3 is the value of BS_OVAL; BS_SQUARE, BS_ROUNDED and any other code are solved as a plain
    // rectangle.
    case 3: // Oval
      intersection = getOvalLineIntersect(r1, p1, p2);
      break;
    default: // Rectangle
      intersection = getRectLineIntersect(r1, p1, p2);
      break;
  }
  // The intersection was calculated for the infinite line, so it is only
  // kept if it lies within the rectangle spanned by the segment.
  if (intersection != null) {
    // check to see if the intersection actually lies in the segment.
    if (!isPointInRect(intersection, p1, p2)) {
      // isPointInRect allows one pixel of slack on each side, so a hit rounded just past a segment
      // end still counts.
      intersection = null;
    }
  }
  return intersection;
}


/**
 * Returns null if the infinite line segment between point1 and point 2 do
 * not intersect the given reectangle.  Otherwise it returns a Point2D
 * object indicating the first point that the line intersects with the first
 * side of the rectangle.
 * It checks all four sides, left, right, top, and bottom for
 * insersection.
 */
  public static Point2D getRectLineIntersect(Rectangle2D r, Point2D point1, Point2D point2) {
    // side1 to side4 are candidate hits, and the non-null one nearest point1 is returned. A
    // vertical or horizontal line yields two candidates; any other line yields up to four, one per
    // edge line.
    Point2D.Double side1 = null;
    Point2D.Double side2 = null;
    Point2D.Double side3 = null;
    Point2D.Double side4 = null;
    if ((point1.getX() == point2.getX())) {
      // A vertical line misses when its x lies outside the rectangle's x range; otherwise its
      // candidates are where that x meets the top and bottom edges.
      if ((point1.getX() < r.getX()) || (point1.getX() > r.getX() + r.getWidth())) {
        // no intersection
        return null;
      }
      if (point1.getX() == r.getX()) {
        side1 = new Point2D.Double(r.getX(), r.getY());
        side2 = new Point2D.Double(r.getX(), r.getY() + r.getHeight());
      } else if (point1.getX() == r.getX()+r.getWidth()) {
        side1 = new Point2D.Double(r.getX()+r.getWidth(), r.getY());
        side2 = new Point2D.Double(r.getX()+r.getWidth(), r.getY() + r.getHeight());
      } else {
        side1 = new Point2D.Double(point1.getX(), r.getY());
        side2 = new Point2D.Double(point1.getX(), r.getY() + r.getHeight());
      }
    } else if (point1.getY() == point2.getY()) {
      // Same test for a horizontal line: it misses outside the y range, and its candidates are
      // where its y meets the left and right edges.
      if ((point1.getY() < r.getY()) || (point1.getY() > r.getY() + r.getHeight())) {
        // no intersection
        return null;
      }
      if (point1.getY() == r.getY()) {
        side1  = new Point2D.Double(r.getX(), r.getY());
        side2 = new Point2D.Double(r.getX()+r.getWidth(), r.getY());
      } else  if (point1.getY() == r.getY() + r.getHeight()) {
        side1 = new Point2D.Double(r.getX(), r.getY()+r.getHeight());
        side2 = new Point2D.Double(r.getX() + r.getWidth(), r.getY()+r.getHeight());
      } else {
        side1 = new Point2D.Double(r.getX(), point1.getY());
        side2 = new Point2D.Double(r.getX() + r.getWidth(), point1.getY());
      }
    } else {
      // Both coordinates differ in this branch, so the slope is finite and nonzero and the
      // divisions by slope for the top and bottom edges are defined.
      double slope = (point2.getY() - point1.getY()) / (point2.getX() - point1.getX());
      // The line segment is treated as an infinite line. y = slope*x + b
      // check the left side
      side1 = new Point2D.Double();
      side1.x = r.getX();
      // y=mx + b;
      side1.y = (int) ((slope*(side1.x-point1.getX())) + point1.getY() + 0.5);
      // Each computed coordinate is rounded with +0.5 and an int cast, which truncates toward
      // zero, and the candidate is dropped unless it lies on the rectangle within one pixel.
      // Example: rectangle (0,0,100,50) and the line through (-10,0) and (10,10), slope 0.5: left
      // gives (0,5), right (100,55) is dropped, top gives x -9 and is dropped, bottom gives
      // (90,50).
      if (!isPointInRect(side1, r)) {
        side1 = null;
      }
      // check the right side
      side2 = new Point2D.Double();
      side2.x = r.getX() + r.getWidth();
      // y=mx + b;
      side2.y = (int) ((slope*(side2.x-point1.getX())) + point1.getY() + 0.5);
      if (!isPointInRect(side2, r)) {
        side2 = null;
      }
      // check the top
      side3 = new Point2D.Double();
      side3.y = r.getY();
      // x=(y-b)/m
      side3.x = (int) (((side3.y-point1.getY())/slope) + point1.getX() + 0.5);
      if (!isPointInRect(side3, r)) {
        side3 = null;
      }
      // check the bottom
      side4 = new Point2D.Double();
      side4.y = r.getY() + r.getHeight();
      // x=(y-b)/m
      side4.x = (int) (((side4.y-point1.getY())/slope) + point1.getX() + 0.5);
      if (!isPointInRect(side4, r)) {
        side4 = null;
      }
    }
    Point2D to_return = null;
    // distance -1 marks that no candidate is kept yet. Candidates are compared in left, right,
    // top, bottom order with a strict test, so on a tie the earlier one stays. In the example
    // above (0,5), about 11.2 from (-10,0), beats (90,50), about 111.8 away.
    double distance = -1;
    if (side1 != null) {
      distance = CoreGraphicsUtils.distance(point1, side1);
      to_return = side1;
    }
    if (side2 != null) {
      double retDist = CoreGraphicsUtils.distance(point1, side2);
      if ((distance == -1) || retDist  < distance) {
        distance = retDist;
        to_return = side2;
      }
    }
    if (side3 != null) {
      double retDist = CoreGraphicsUtils.distance(point1, side3);
      if ((distance == -1) || retDist < distance) {
        distance = retDist;
        to_return = side3;
      }
    }
    if (side4 != null) {
      double retDist = CoreGraphicsUtils.distance(point1, side4);
      if ((distance == -1) || retDist < distance) {
        distance = retDist;
        to_return = side4;
      }
    }
    return to_return;
  }


/**
 * Given an oval shape and a line segment that may or may not intersect, this
 * method will determine where (if any) the intersection point is.
 * Returns null if the infinite line segment between point1 and point 2 do
 * not intersect the given oval. Otherwise it returns a Point2D object
 * indicating the intersection of the line segment and the oval.
 */
  public static Point2D getOvalLineIntersect(Rectangle2D r, Point2D point1, Point2D point2) {
    // An oval with zero width or height would divide by zero in the ellipse equation, so it never
    // intersects.
    if ((r.getWidth() == 0) || (r.getHeight() == 0)) {
      return null;
    }
    Point2D.Double isect1 = null;
    Point2D.Double isect2 = null;
    // move all points so oval centered about the origin.
    Point2D.Double cp = new Point2D.Double(r.getCenterX(), r.getCenterY());
    // Only point1 is moved into oval-centred coordinates; point2 is used just for the slope, which
    // the shift does not change. r1 and r2 are the horizontal and vertical semi-axes.
    Point2D.Double n_point1 = new Point2D.Double(point1.getX() - cp.x, point1.getY() - cp.y);
    double r1 = r.getWidth()/2;
    double r2 = r.getHeight()/2;

    // x = r1*cos(theta);
    // y = r2*sin(theta);
    if (point1.getX() == point2.getX()) {
      // The line is vertical; beside the oval it has no intersection.
      if (Math.abs(n_point1.x) > r1) {
        return null;
      }
      isect1 = new Point2D.Double();
      // For a vertical line x is fixed and y comes from the ellipse equation y = r2*sqrt(1 -
      // x*x/(r1*r1)), truncated to an int; the second candidate is its mirror across the
      // horizontal axis, and both are moved back to screen coordinates.
      isect2 = new Point2D.Double();
      isect1.x = n_point1.x;
      isect1.y = (int) Math.sqrt((1 - ((isect1.x*isect1.x)/(r1*r1)))*(r2*r2));
      isect2.x = isect1.x;
      isect2.y = -isect1.y;
      isect1.x+= cp.x;
      isect1.y+= cp.y;
      isect2.x+= cp.x;
      isect2.y+= cp.y;
    } else {
      /*
       * Substitute the line y = slope*x + b into the oval equation
       * x*x/(r1*r1) + y*y/(r2*r2) = 1 and solve the resulting quadratic
       * equation for x.
       */
      double slope = (point2.getY() - point1.getY()) / (point2.getX() - point1.getX());
      double b =  n_point1.y - slope*(n_point1.x);
      // x equations
      double cc = r2*r2;
      // Putting y = slope*x + b into x*x/(r1*r1) + y*y/(r2*r2) = 1 and multiplying by r2*r2 gives
      // (r2*r2/(r1*r1) + slope*slope)*x*x + 2*slope*b*x + (b*b - r2*r2) = 0, whose three
      // coefficients these are.
      double a_val = (cc/(r1*r1)+ (slope*slope)); // a
      double b_val = 2*slope*b; // b
      double c_val = b*b - cc; // c
      // The discriminant's sign picks two crossings, one tangent point or none. Example: a circle
      // of radius 10 centred at the origin and the line through (-20,0) and (20,0) give a 1, b 0,
      // c -100, discriminant 400, and roots x = 10 and x = -10.
      if ((b_val*b_val) > (4*a_val*c_val)) {
        // we have 2 potential points.
        isect1 = new Point2D.Double();
        isect2 = new Point2D.Double();
        isect1.x = (-b_val + (Math.sqrt((b_val*b_val-4*a_val*c_val))))/((2*a_val));
        isect1.y = (slope*isect1.x) + b;
        isect2.x = (-b_val - (Math.sqrt((b_val*b_val-4*a_val*c_val))))/((2*a_val));
        isect2.y = (slope*isect2.x) + b;
        isect1.x += cp.x;
        isect1.y += cp.y;
        isect2.x += cp.x;
        isect2.y += cp.y;
      } else if ((b_val*b_val) == (4*a_val*c_val)) {
        // the line touches the oval in a single point.
        isect1 = new Point2D.Double();
        isect1.x = -b_val/((2*a_val));
        isect1.y = (slope*isect1.x) + b;
        isect1.x += cp.x;
        isect1.y += cp.y;
      } else {
        // we have no points that intersected
        return null;
      }
    }
    // Of the candidates the one nearest point1 is returned, so in the example above (-10,0) is
    // chosen, 10 away from (-20,0).
    double distance = -1;
    Point2D to_return = null;
    if (isect1 != null) {
      distance = CoreGraphicsUtils.distance(point1, isect1);
      to_return = isect1;
    }
    if (isect2 != null) {
      double retDist = CoreGraphicsUtils.distance(point1, isect2);
      if ((distance == -1) || retDist < distance) {
        distance = retDist;
        to_return = isect2;
      }
    }
    return to_return;
  }


/**
 * Determines if a point about inside a rectangle. It is slightly more slower
 * than using the rectangle.contains(Point2D) method, but it is fixed so that
 * when the rectangle is infinitely thin it returns true with the normal
 * implementation.
 */
  public static boolean isPointInRect(Point2D p, Rectangle2D r) {
    // The rectangle's opposite corners go to the three-argument form, so a zero-width or
    // zero-height rectangle still contains the points on its line, with one pixel of slack.
    return isPointInRect(p, new Point2D.Double(r.getX(), r.getY()),
      new Point2D.Double(r.getX()+r.getWidth(), r.getY()+r.getHeight()));
  }


/**
 * Determines if a point about inside a rectangle. The corners of the
 * rectangle are defined as two points (p1, p2).
 * Checks to see if given point (p) is bounded in rectangle defined by p1, and
 * p2.
 */
  public static boolean isPointInRect(Point2D p, Point2D p1, Point2D p2) {
    // The corners may come in any order: each axis is checked against the smaller and larger of
    // the two values, widened by one pixel at each end. Example: corners (10,20) and (0,0) accept
    // (11,-1) but reject (12,5).
    if (p2.getX() >= p1.getX()) {
      // first see if the x values are within right rectangle
      if ((p.getX() >= p1.getX()-1) && (p.getX() <= p2.getX()+1)) {
        // then check to see if the y values are within rectangle
        if (p2.getY() >= p1.getY()) {
          if ((p.getY() >= p1.getY()-1) && (p.getY() <= p2.getY()+1)) {
            return true;
          } else {
            return false;
          }
        } else {
          if ((p.getY() >= p2.getY()-1) && (p.getY() <= p1.getY()+1)) {
            return true;
          } else {
            return false;
          }
        }
      } else {
        return false;
      }
    } else {
      if ((p.getX() >= p2.getX()-1) && (p.getX() <= p1.getX()+1)) {
        if (p2.getY() >= p1.getY()) {
          // then check to see if the y values are within rectangle
          if ((p.getY() >= p1.getY()-1) && (p.getY() <= p2.getY()+1)) {
            return true;
          } else {
            return false;
          }
        } else {
          if ((p.getY() >= p2.getY()-1) && (p.getY() <= p1.getY()+1)) {
            return true;
          } else {
            return false;
          }
        }
      } else {
        return false;
      }
    }
  }



/**
 * Returns the bounding rectangle of the points in the given vector, or null
 * if the vector is null or empty.
 */
  public static Rectangle getBoundingRect(Vector c) {
    // Null or empty input returns null; every element must be a Point2D.
    if ((c != null) && (c.size() > 0)) {
      GeneralPath gp = new GeneralPath();
      Point2D start_point = (Point2D) c.elementAt(0);
      gp.moveTo((float) start_point.getX(), (float) start_point.getY());
      for (int i=1; i < c.size(); ++i) {
        Point2D cur_point = (Point2D) c.elementAt(i);
        gp.lineTo((float) cur_point.getX(), (float) cur_point.getY());
      }
      // getBounds returns the integer rectangle enclosing the float path, so fractional
      // coordinates round outward.
      return gp.getBounds();
    } else {
      return null;
    }
  }


/**
 * Get the union of two rectangles.
 */
  public static Rectangle getBoundingRect(Rectangle a, Rectangle b) {
    // A null argument is ignored; every non-null result is a new Rectangle, so callers may change
    // it without touching a or b.
    if (a == null) {
      if (b == null) {
        return null;
      }
      return new Rectangle(b);
    }
    if (b == null) {
      return new Rectangle(a);
    }
    // The union takes the smallest left and top edges and the largest right and bottom edges.
    // Example: (0,0,10,10) and (5,-5,20,5) give (0,-5,25,15).
    int minX = a.x;
    int minY = a.y;
    int maxX = a.x+a.width;
    int maxY = a.y+a.height;
    if (b.x < minX) {
      minX = b.x;
    }
    if (b.y < minY) {
      minY = b.y;
    }
    if (b.x+b.width > maxX) {
      maxX = b.x+b.width;
    }
    if (b.y+b.height > maxY) {
      maxY = b.y+b.height;
    }
    return new Rectangle(minX,minY,(maxX-minX),(maxY-minY));
  }


/**
 * Return the inscribed rectangle of a rectangle who's width and height
 * define an oval.
 */
  public static Rectangle getInscribedRectOfOval(Rectangle r) {
    Rectangle to_return = new Rectangle();
    // r1 is the width and r2 is the height
    double r1 = (double) r.width/2;
    double r2 = (double) r.height/2;
    // The longer semi-axis is a and the shorter b. The rectangle spans 2*sqrt(a*a-b*b) along the
    // long axis, the distance between the foci, and 2*b*b/a across it, the chord through each
    // focus, so its four corners lie on the oval. Example: a 100 by 60 oval gives a 50, b 30 and
    // an 80 by 36 rectangle.
    if (r.width > r.height) {
      // width is larger this will be a long oval
      // r1 = a, r2 = b
      double a = r1;
      double b = r2;

      double a_squared = a*a;
      double b_squared = b*b;

      // width = (2*sqrt(a2-b2)
      to_return.width = (int) (2*(Math.sqrt(a_squared-b_squared)));
      // height(b) = (2*b2)/a
      to_return.height = (int) (2*(b_squared/a));
    } else {
      // height is larger this will be a tall oval.
      // r2 = a, r1 = b
      double a = r2;
      // A square falls into this branch with a equal to b, giving height 0 and width equal to the
      // square's side.
      double b = r1;

      double a_squared = a*a;
      double b_squared = b*b;

      // height = (2*sqrt(a2-b2)
      to_return.height = (int) (2*(Math.sqrt(a_squared-b_squared)));
      // width(b) = (2*b2)/a
      to_return.width = (int) (2*(b_squared/a));

    }
    // center the inscribed rect horizontally
    to_return.x = (int) (r.x + r1 - (double)to_return.width/2);
    // center the inscribed rect vertically
    to_return.y = (int) (r.y + r2 - (double) to_return.height/2);
    // Sizes are truncated to ints and the rectangle is centred on the oval's centre: the 80 by 36
    // example for an oval at (0,0) lands at (10,12).
    return to_return;
  }


/**
 * Returns the bounding oval around a rectangle shape.
 */
  public static Rectangle2D getBoundingOval(Rectangle2D r) {
    Rectangle2D.Double to_return = new Rectangle2D.Double();
    if (r.getWidth() > r.getHeight()) {
      // we won't know exactly yet. Need to calculate.
      // All we have to do is to maximize the top vertex of the oval.
      // Then we know the hypotnous.
      double r2 = r.getWidth()/2;
      // For a wide rectangle r2 is half its width, and hypotnous averages the distances from (r2,
      // h/2) to (r2,0) and to (-r2,0), which are h/2 and sqrt(w*w + h*h/4). The oval is
      // 2*hypotnous wide and 2*sqrt(hypotnous*hypotnous - r2*r2) tall, centred on the rectangle.
      // Example: 100 by 40 gives about 122 by 69.9.
      Point2D.Double center = new Point2D.Double(r2, r.getHeight()/2);
      double hypotnous = (CoreGraphicsUtils.distance(center, new Point2D.Double(r2,0))+
        CoreGraphicsUtils.distance(center, new Point2D.Double(-r2,0)))/2;
      // cosnider this the maximized hypotnous.
      // Now we need to run the calulation to find out what r1 is.
      // we know that: r1 <= r2 and that r2 is constant.
      double r1 = Math.sqrt((hypotnous*hypotnous) - (r2*r2));
      to_return.width = 2*hypotnous;
      to_return.height = 2*r1;
      to_return.x = r.getX() + r.getWidth()/2 - hypotnous;
      to_return.y = r.getY() + r.getHeight()/2 - r1;
    } else {
      // we won't know exactly yet. Need to calculate.
      // All we have to do is to maximize the top vertex of the oval.
      // Then we know the hypotnous.
      double r2 = r.getHeight()/2;
      // Tall or square rectangles use the same construction with the axes swapped: r2 is half the
      // height and the oval's long axis is vertical.
      Point2D.Double center = new Point2D.Double(r.getWidth()/2, r2);
      double hypotnous = (CoreGraphicsUtils.distance(center, new Point2D.Double(0,r2))+
        CoreGraphicsUtils.distance(center, new Point2D.Double(0,-r2)))/2;
      // cosnider this the maximized hypotnous.
      // Now we need to run the calulation to find out what r1 is.
      // we know that: r1 <= r2 and that r2 is constant.
      double r1 = Math.sqrt((hypotnous*hypotnous) - (r2*r2));
      to_return.height = 2*hypotnous;
      to_return.width = 2*r1;
      to_return.x = r.getX() + r.getWidth()/2 - r1;
      to_return.y = r.getY() + r.getHeight()/2 - hypotnous;
    }
    return to_return;
  }


/**
 * Returns a vector of Polygon objects that are defined to be at least
 * line_width thick.
 */
  public static Vector getBoundingPolygons(Vector pts, double line_width) {
    // Builds one polygon per consecutive pair of points, so n points give n-1 polygons; the first
    // element is read unconditionally, so the vector must hold at least one point, and a single
    // point gives an empty result.
    Vector to_return = new Vector(pts.size()-1);
    int sz = pts.size();
    Point2D prev_pt = (Point2D) pts.elementAt(0);
    Point2D cur_pt = null;
    for (int i=1; i < sz; ++i) {
      cur_pt = (Point2D) pts.elementAt(i);
      to_return.addElement(getBoundingPolygon(prev_pt, cur_pt, line_width));
      prev_pt = cur_pt;
    }
    return to_return;
  }


/**
 * Returns a Polygon that will have line_width thickness along across a line
 * segment defined by (p1,p2).
 * @todo: Make this use a GeneralPath.
 */
  public static Polygon getBoundingPolygon(Point2D p1, Point2D p2, double line_width) {
    // This creates four points that describe the rectangle around the points.
    // The given line width must be greater than one or the rectangle don't
    // have area and the bounding rectangle will be a line.
    if (line_width <= 1.5) {
      // At widths up to 1.5 the result is a two-point polygon along the segment itself, with
      // coordinates truncated to ints.
      Polygon to_return = new Polygon();
      to_return.addPoint((int) p1.getX(), (int) p1.getY());
      to_return.addPoint((int) p2.getX(), (int) p2.getY());
      return to_return;
    }
    double delta_x = p2.getX() - p1.getX();
    double delta_y = p2.getY() - p1.getY();
    // apply pythagorus theorms to get distance
    double arrow_length = Math.sqrt( ((delta_x*delta_x)+(delta_y*delta_y)));
    // get a range of -1 to 1
    double x_norm = delta_x/arrow_length;
    double y_norm = delta_y/arrow_length;
    // d is half the width, and (-d*y_norm, d*x_norm) is the perpendicular offset to one side.
    // Example: (0,0) to (10,0) with width 4 gives offsets (0,2) and (0,-2), so the corners are
    // (0,2), (0,-2), (10,-2) and (10,2).
    double d = line_width/2;
    int p2_x_start = (int) (-d*y_norm);
    int p2_y_start = (int) (d*x_norm);
    int p2_x_end = (int) (d*y_norm+0.5);
    int p2_y_end = (int) (-d*x_norm-0.5);
    int x_points[] = new int[4];
    int y_points[] = new int[4];
    x_points[0] = (int) (p1.getX()+p2_x_start);
    y_points[0] = (int) (p1.getY()+p2_y_start);
    x_points[1] = (int) (p1.getX()+p2_x_end);
    y_points[1] = (int) (p1.getY()+p2_y_end);
    x_points[2] = (int) (p2.getX()+p2_x_end);
    y_points[2] = (int) (p2.getY()+p2_y_end);
    x_points[3] = (int) (p2.getX()+p2_x_start);
    y_points[3] = (int) (p2.getY()+p2_y_start);
    return new Polygon(x_points, y_points, 4);
  }

  /**
   * Returns true if there is an intersection between a polygon and
   * and a rectangle. False otherwise.
   * @param polygon Polygon you wish to test the intersection with the rectangle with.
   * @param rectangle Rect you wish to test the intersection with the polygon with.
   */
  public static boolean intersects(Polygon polygon, Rectangle rectangle) {
    // When SysUtils.currentJavaType() returns 1 the test is done here by hand; any other value
    // hands it to Polygon.intersects.
    if (SysUtils.currentJavaType() == 1) {
      if (polygon.npoints <= 0) {
        return false;
      } else {
        // computeIntersection shrinks the copy r1 to its overlap with the polygon's bounding box;
        // a width of zero or less means the boxes are disjoint, so the answer is false without
        // testing any edge.
        Rectangle r1 = new Rectangle(rectangle);
        Rectangle r2 = polygon.getBoundingBox();
        SwingUtilities.computeIntersection(r2.x, r2.y, r2.width, r2.height, r1);
        if (r1.width <= 0) {
          // there is no intersection between the bounding boxes.
          return false;
        } else {
				  // p1 starts at the last vertex; each pass asks getRectLineIntersect whether the
				  // line from p1 through vertex i meets the rectangle, and the first hit returns
				  // true. Vertex i then becomes p1, so every edge is tested.
				  Point p1 = new Point(polygon.xpoints[polygon.npoints-1], polygon.ypoints[polygon.npoints-1]);
          for (int i=0; i < polygon.npoints; ++i) {
					  Point p2 = new Point(polygon.xpoints[i], polygon.ypoints[i]);
            if (CoreGraphicsUtils.getRectLineIntersect(rectangle, p1, p2) != null) {
              return true;
            }
            p1 = p2;
          }
        }
        return false;
      }
    } else {
      return polygon.intersects(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }

  }

// Useful curve fitting utilities

  /**
   * Returns a Vector of points that define a bezier curve.  In here u_inc
   * signifies the number of divsion in the curve.
   */
  public static Vector defineBezier(Point2D p[], int u_inc) {
    // Returns the start point followed by u_inc-1 sampled points; an array of zero or one points
    // gives an empty vector, and two points give just the two endpoints.
    Vector to_return = new Vector(u_inc);
    if (p.length <= 1) {
      return to_return;
    }

    Point2D start_pt;

    start_pt = p[0];

    double x, y;
    Point2D end_pt;
    end_pt = p[p.length-1];
    to_return.addElement(start_pt);

    if (p.length == 2) {
      // if there are only two control points the bezier fit is only a line.
      to_return.addElement(end_pt);
      return to_return;
    }

    // The curve uses p[0], p[1], p[2] when present, and the last point; with more than four points
    // those between p[2] and the last are not used.
    Point2D cp1 = p[1]; // control point that states the starting direction.

    Point2D cp2;
    // With three points the single control point is used twice, so the curve is a cubic with equal
    // middle controls.
    if (p.length == 3) {
      // This is a three point bezier. create cp2
      cp2 = cp1;
    } else {
      cp2 = p[2]; // control point that states the ending direction.
    }

    double u;
    // The step is 1/(u_inc-1), so the last sample has u exactly 1 and lands on the end point.
    // Example: u_inc 5 samples u = 0.25, 0.5, 0.75 and 1; u_inc 1 leaves only the start point
    // because the loop does not run.
    double u_length = 1.0F/(u_inc-1);
    for (int i=1; i < u_inc; ++i) {
      u = u_length*i;
      // Cubic Bernstein form: the weights (1-u)^3, 3u(1-u)^2, 3u^2(1-u) and u^3 on start, cp1, cp2
      // and end sum to 1 for every u.
      x = (1-u)*(1-u)*(1-u)*start_pt.getX() + 3*u*(1-u)*(1-u)*cp1.getX() +
        3*u*u*(1-u)*cp2.getX() + u*u*u*end_pt.getX();
      y = (1-u)*(1-u)*(1-u)*start_pt.getY() + 3*u*(1-u)*(1-u)*cp1.getY() +
        3*u*u*(1-u)*cp2.getY() + u*u*u*end_pt.getY();
      to_return.addElement(new Point2D.Double(x,y));
    }
    return to_return;
  }


  /**
  This is the same as defining splines but instead of using Lagrange
  polynomials.  We use Hermite polynomials.  They have the advantage that
  the control points are at fixed locations.  All the control points are
  on the curve and the user does not need to use fake points to influence
  the shape of the curve.
  */
  public static Vector defineOverhauser(Enumeration e, int g, int u_inc) {
    // g is how many points are read from the enumeration, which must supply at least that many; g
    // below two gives an empty vector.
    Vector to_return = new Vector(u_inc*(g+2));
    if (g < 2) {
      return to_return;
    }
    // p holds the g input points at indices 1 to g plus a phantom point before and after, each
    // being the neighbouring input point reflected through the end point. Example: first points
    // (0,0) and (10,5) give p[0] = (-10,-5).
    Point2D[] p = new Point2D[g+2];
    Point2D temp_pt;
    Point2D temp_pt2;
    // We set the tangent of the beginning to be a straight line.
    temp_pt = (Point2D) e.nextElement();
    temp_pt2 = (Point2D) e.nextElement();

    p[0] = new Point2D.Double((temp_pt.getX() - (temp_pt2.getX()-temp_pt.getX())),
                              (temp_pt.getY() - (temp_pt2.getY()-temp_pt.getY())));
    p[1] = temp_pt;
    p[2] = temp_pt2;
    // The first two points were taken above, so this reads the remaining g-2.
    for (int i=3; i <= g; ++i) {
      temp_pt = (Point2D) e.nextElement();
      p[i] = temp_pt;
    }
    // We set the tangent for the last control point to be a straight line.
    temp_pt = p[g];
    temp_pt2 = p[g-1];
    p[g+1] = new Point2D.Double((temp_pt.getX() - (temp_pt2.getX()-temp_pt.getX())),
                              (temp_pt.getY() - (temp_pt2.getY()-temp_pt.getY())));
    // We now have all the control points.
    double u;
    double x;
    double y;

    // Each span is sampled u_inc-1 times with u = j/(u_inc-1), j starting at 1, so a span's start
    // is not repeated and its end is reached exactly at u = 1.
    double u_length = 1.0F/(u_inc-1); // 1/number of divisions

    temp_pt = p[0];
    temp_pt2 = p[1];
    Point2D temp_pt3 = p[2];
    to_return.addElement(temp_pt2);
    // The window temp_pt to temp_pt4 slides over p one point per pass; each pass draws the span
    // between temp_pt2 and temp_pt3, with the outer two guiding its tangents. That gives g-1 spans
    // and 1 + (g-1)*(u_inc-1) points, e.g. 9 for g 3 and u_inc 5.
    for (int i=3; i <= g+1; ++i) {
      Point2D temp_pt4 = p[i];
      for (int j=1; j < u_inc; ++j) {
        u = u_length*j;

        // These are the Catmull-Rom cubic coefficients: at u 0 the value is temp_pt2 and at u 1 it
        // is temp_pt3, so the curve passes through every input point.
        x = (-0.5F*temp_pt.getX() + 1.5F*temp_pt2.getX() - 1.5F*temp_pt3.getX() +
            0.5F*temp_pt4.getX())*u*u*u +
            (temp_pt.getX() - 2.5F*temp_pt2.getX() + 2*temp_pt3.getX() - 0.5F*temp_pt4.getX())*u*u +
            (-0.5*temp_pt.getX() + 0.5F*temp_pt3.getX())*u + temp_pt2.getX();
        y = (-0.5F*temp_pt.getY() + 1.5F*temp_pt2.getY() - 1.5F*temp_pt3.getY() +
            0.5F*temp_pt4.getY())*u*u*u +
            (temp_pt.getY() - 2.5F*temp_pt2.getY() + 2*temp_pt3.getY() - 0.5F*temp_pt4.getY())*u*u +
            (-0.5*temp_pt.getY() + 0.5F*temp_pt3.getY())*u + temp_pt2.getY();
        // add the point.
        to_return.addElement(new Point2D.Double(x,y));
      }
      temp_pt = temp_pt2;
      temp_pt2 = temp_pt3;
      temp_pt3 = temp_pt4;
    }
    return to_return;
  }



  /*
   * Returns the stroke associated with the given line type.
   */
  public static Stroke getStroke(double line_width, int line_type) {
    // Dash lengths scale with line_width, keeping the pattern's proportions at any width: at width
    // 2 DASHED is 10 on and 4 off, DOTTED 8 and 8, DASHDOT 10, 4, 4, 4. The miter limit is 10 and
    // the dash phase 0.
    switch(line_type) {
    case LT_INVISIBLE:
      // An invisible line still gets a zero-width stroke; the draw methods here test for
      // LT_INVISIBLE and skip drawing before asking for a stroke.
      return new BasicStroke(0);
    case LT_DASHED:
      return new BasicStroke((float) line_width, BasicStroke.CAP_BUTT,
          BasicStroke.JOIN_MITER, 10, new float[] {(float) line_width*5,
          (float) line_width*2}, 0);
    case LT_DOTTED:
      return new BasicStroke((float) line_width, BasicStroke.CAP_BUTT,
          BasicStroke.JOIN_MITER, 10, new float[] {(float) line_width*4,
          (float) line_width*4}, 0);

    case LT_DASHDOT:
      return new BasicStroke((float) line_width, BasicStroke.CAP_BUTT,
          BasicStroke.JOIN_MITER, 10, new float[] {(float) line_width*5,
          (float) line_width*2,(float)line_width*2,(float) line_width*2}, 0);
    case LT_DASHDOTDOT:
      return new BasicStroke((float) line_width, BasicStroke.CAP_BUTT,
          BasicStroke.JOIN_MITER, 10, new float[] {(float) line_width*9,
          (float) line_width*2,(float)line_width*2,(float) line_width*2,
          (float) line_width*2,(float)line_width*2},0);
    // LT_SOLID and any code without a case give a plain solid stroke of the given width.
    default:
      return new BasicStroke((float) line_width);
    }
  }


  /*
   * Draws a shape using line_width and line_type.
   */
  public static void drawShape(Graphics2D g2, Shape shape, double line_width, int line_type) {
    // The caller's stroke is saved before and restored after drawing, leaving the Graphics2D
    // stroke as it was.
    if (line_type != LT_INVISIBLE) {
     Stroke s = g2.getStroke();
     g2.setStroke(CoreGraphicsUtils.getStroke(line_width, line_type));
     g2.draw(shape);
     g2.setStroke(s);
    }
  }


  /**
   * cx and cy become the upper-left corner of the ellipse's bounding box, as Ellipse2D.Double
   * takes them, and g must be a Graphics2D for the cast to succeed.
   */
  public static void drawOval(Graphics g, int cx, int cy, int w, int h, double line_width, int line_type) {
    drawShape((Graphics2D) g, new Ellipse2D.Double(cx, cy, w, h), line_width, line_type);
  }

  /**
   * Draws rounded rectangles to the given graphics object.
   * @param g Graphics object you wish to use to paint on.
   * @param x Top left most coordiante of rectangle.
   * @param y Top left most coordiante of rectangle.
   * @param width Width of the Actual rectagle not the arcs. Analogous to the
   * Java 1.2 drawRoundRect method.
   * @param height Height of the Actual rectagle not the arcs. Analogous to
   * the Java 1.2 drawRoundRect method.
   * @param arcWidth Width of the rounded arc.
   * @param arcHeight Height of the rounded arc.
   * @param line_width Width of the stroke in which it will draw rectangle.
   * @param line_type The line_type of the rectangle.
   */
  public static void drawRoundRect(Graphics g, int x, int y, int width, int height, int arcWidth, int arcHeight, double line_width, int line_type) {
    // If the Graphics2D class can be loaded, Java2D draws the rounded rectangle with the stroke
    // for line_type and a Graphics that is not a Graphics2D draws nothing; the polygon
    // construction below runs only when that class is missing.
    try {
      Class.forName("java.awt.Graphics2D");
      if (!(g instanceof Graphics2D)) {
        return;
      }
      Graphics2D g2d = (Graphics2D) g;
      Stroke s = g2d.getStroke();
      if (line_type != LT_INVISIBLE) {
        g2d.setStroke(CoreGraphicsUtils.getStroke(line_width, line_type));
        g2d.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
        g2d.setStroke(s);
      }
      return;
    } catch (ClassNotFoundException cnfe) {
      // Graphics2D is not available; fall back to drawing a polygon.
    }

    // Our best option is to create points that filter the curve, and then draw the rect using polygon.
    double a2 = (double) arcWidth/2;
    // a and b are the squares of the corner arc's semi-axes a2 and b2, used in the ellipse
    // equation to sample one quarter of the arc.
    double b2 = (double) arcHeight/2;
    double a = a2*a2;
    double b = b2*b2;
    Point center = new Point((int) (x+width/2+0.5),(int) (y+height/2+0.5));
    // About one sample per 8 pixels of arc: incs samples step x by 3 and incs2 - incs more step y
    // by 3. Example: arcWidth 16 and arcHeight 24 give incs 2, incs2 5 and 20 polygon points.
    int incs = (int) ((double)arcWidth / 8 + 0.5); // how many times to apply curve function to get pts.
    int incs2 = incs + (int) ((double)arcHeight / 8 + 0.5); // how many times to apply curve function to get pts.
    int x_pts[] = new int[incs2*4];
    int y_pts[] = new int[incs2*4];
    int x_inc = 0;
    int y_inc = 0;
    int cur_pt=0;

    // top right quarter
    for (cur_pt=0; cur_pt < incs; ++cur_pt) {
      // First run: x grows from 0 by 3 and y follows the ellipse, y = b2*sqrt(1 - x*x/(a2*a2)),
      // truncated to an int.
      x_pts[cur_pt] = x_inc;
      y_pts[cur_pt] = (int) (b2*Math.sqrt((1-(x_inc*x_inc)/a)));
      x_inc += 3;
    }
    // The second run starts 3 below the last y of the first run, so incs must be at least 1, which
    // needs an arcWidth of 4 or more; y then falls by 3 each step and x follows the ellipse.
    y_inc = y_pts[cur_pt-1]-3;
	for (cur_pt = incs; cur_pt < incs2; ++cur_pt) {
      y_pts[cur_pt] = y_inc;
      x_pts[cur_pt] = (int) (a2*Math.sqrt((1-(y_inc*y_inc)/b)));
      y_inc-=3;
    }
    // Translate points to edge of rect.
    x_inc = (int) ((double) (width - (arcWidth))/2);
    // The quarter arc is pushed out by half the straight part of each side, clamped at zero when
    // the arc is wider or taller than the rectangle, plus one pixel.
    y_inc = (int) ((double) (height - (arcHeight ))/2);
    if (x_inc < 0) {
      x_inc = 0;
    }
    if (y_inc < 0) {
      y_inc = 0;
    }

    // translate the points to the edge of our rectangle.
    for (cur_pt=0; cur_pt < incs2; ++cur_pt) {
      x_pts[cur_pt] += x_inc+1; // right side of rect.
      y_pts[cur_pt] += y_inc+1; // top of rect.
    }

    // Now need to translate the x_pts and y_pts for the rest of the corners.
    for (cur_pt=0; cur_pt < incs2; ++cur_pt) {
      // need to mirror changes.  Start with points with the most positive changes
      // and fill them into the area with the largest x and y points.
      x_pts[cur_pt+incs2] = x_pts[incs2-cur_pt-1];
      // The first quarter is reflected into the other three by negating x, y or both; the second
      // and fourth quarters copy it in reverse order so the points run continuously around the
      // outline, and each negated coordinate is moved by one pixel.
      y_pts[cur_pt+incs2] = -y_pts[incs2-cur_pt-1]+1;
      x_pts[cur_pt+incs2*2] = -x_pts[cur_pt]+1;
      y_pts[cur_pt+incs2*2] = -y_pts[cur_pt]+1;
      x_pts[cur_pt+incs2*3] = -x_pts[incs2-cur_pt-1]+1;
      y_pts[cur_pt+incs2*3] = y_pts[incs2-cur_pt-1];
    }
    // The quarters were built around (0,0) and are now moved to the rectangle's centre, rounded to
    // the nearest pixel.
    for (cur_pt=0; cur_pt < incs2*4; ++cur_pt) {
      // translate points to center
      x_pts[cur_pt] += center.x;
      y_pts[cur_pt] += center.y;
    }
    // drawPolygon closes the outline and, with Graphics2D missing, draws it through drawLine
    // segment by segment.
    CoreGraphicsUtils.drawPolygon(g, x_pts, y_pts, incs2*4, line_width, line_type);
  }


  /**
   * Draws a rectangle around the shape involving the width and height of the
   * define rect with it's top left hand' coordinate at x1, y1.
   */
  public static void drawRect(Graphics g, int x1, int y1, int width, int height, double line_width, int line_type) {
    // Same Graphics2D check as drawRoundRect; the side-by-side drawing below runs only when that
    // class cannot be loaded.
    try {
      Class.forName("java.awt.Graphics2D");
      if (!(g instanceof Graphics2D)) {
        return;
      }
      Graphics2D g2d = (Graphics2D) g;
      Stroke s = g2d.getStroke();
      if (line_type != LT_INVISIBLE) {
        g2d.setStroke(CoreGraphicsUtils.getStroke(line_width, line_type));
        g2d.drawRect(x1,y1, width, height);
        g2d.setStroke(s);
      }
      return;
    } catch (ClassNotFoundException cnfe) {
      // Graphics2D is not available; fall back to drawing single lines.
    }
    int x2 = x1+width;
    int y2 = y1+height;
    int half = 0;
    // Horizontal sides are lengthened by half the line width at each end so thick sides also cover
    // the corners. Example: width 5 gives half 2.
    if (line_width > 1) {
      half = (int) (line_width/2);
    }
    // draw the top, right, bottom and left sides, carrying the dash offset along.
    double offset = CoreGraphicsUtils.drawLine(g, x1-half, y1, x2+half, y1, line_width, line_type, 0);
    // Each side receives the dash offset returned by the side before, so the pattern runs on
    // clockwise around the rectangle instead of restarting at each corner.
    offset = CoreGraphicsUtils.drawLine(g, x2, y1, x2, y2, line_width, line_type, offset);
    offset = CoreGraphicsUtils.drawLine(g, x2+half, y2, x1-half, y2, line_width, line_type, offset);
    CoreGraphicsUtils.drawLine(g, x1, y2, x1, y1, line_width, line_type, offset);
  }


  /**
   * Draws a graphics line between the points in the vector of points.
   */
  public static void drawPtVector(Graphics g, Vector pts, int size, double line_width, int line_type) {
    // Never read past the end of the vector.
    if (size > pts.size()) {
      size = pts.size();
    }
    int x[] = new int[size];
    int y[] = new int[size];
		Object o;
		Point p;
		int size_temp = 0;
    // Only java.awt.Point elements are copied, packed from index 0; any other element, such as a
    // Point2D.Double, is skipped, and size_temp counts what was kept so the unfilled tail of x and
    // y is not drawn.
    for (int i=0; i < size; ++i) {
      o = pts.elementAt(i);
      if (o instanceof Point) {
        p = (Point) o;
        x[size_temp] = p.x;
        y[size_temp] = p.y;
        ++size_temp;
      }
    }
    drawPolyline(g, x, y, size_temp, line_width, line_type);
  }

  /*
   * Draws a polyline for the given array of x and y points.
   */
  public static void drawPolyline(Graphics g, int x[], int y[], int size, double line_width, int line_type) {
    // Java2D draws the polyline in one call with the line_type stroke; without Graphics2D
    // consecutive points are joined by drawLine, each segment taking the dash offset left by the
    // one before.
    try {
      Class.forName("java.awt.Graphics2D");
      if (!(g instanceof Graphics2D)) {
        return;
      }
      Graphics2D g2d = (Graphics2D) g;
      Stroke s = g2d.getStroke();
      if (line_type != LT_INVISIBLE) {
        g2d.setStroke(CoreGraphicsUtils.getStroke(line_width, line_type));
        g2d.drawPolyline(x,y, size);
        g2d.setStroke(s);
      }
      return;
    } catch (ClassNotFoundException cnfe) {
      // Graphics2D is not available; fall back to drawing single lines.
    }
    // With fewer than two points no line can be drawn.
    if (size < 2) {
      return;
    }
    double offset = CoreGraphicsUtils.drawLine(g, x[0], y[0], x[1], y[1], line_width, line_type, 0);
    for (int i=2; i < size; ++i) {
      offset = CoreGraphicsUtils.drawLine(g, x[i-1], y[i-1], x[i], y[i], line_width, line_type, offset);
    }
  }

  /*
   * Draws a polygon for the given array of x and y points.
   */
  public static void drawPolygon(Graphics g, int x[], int y[], int size, double line_width, int line_type) {
    // Works like drawPolyline, plus a closing segment from the last point back to the first that
    // also continues the dash offset.
    try {
      Class.forName("java.awt.Graphics2D");
      if (!(g instanceof Graphics2D)) {
        return;
      }
      Graphics2D g2d = (Graphics2D) g;
      Stroke s = g2d.getStroke();
      if (line_type != LT_INVISIBLE) {
        g2d.setStroke(CoreGraphicsUtils.getStroke(line_width, line_type));
        g2d.drawPolygon(x,y, size);
        g2d.setStroke(s);
      }
      return;
    } catch (ClassNotFoundException cnfe) {
      // Graphics2D is not available; fall back to drawing single lines.
    }
    // With fewer than two points no line can be drawn.
    if (size < 2) {
      return;
    }
    double offset = CoreGraphicsUtils.drawLine(g, x[0], y[0], x[1], y[1], line_width, line_type, 0);
    for (int i=2; i < size; ++i) {
      offset = CoreGraphicsUtils.drawLine(g, x[i-1], y[i-1], x[i], y[i], line_width, line_type, offset);
    }
    // draw a closing line
    CoreGraphicsUtils.drawLine(g, x[size-1], y[size-1], x[0], y[0], line_width, line_type, offset);
  }


  /*
   * Draws a line using line_width and line_type.
   */
  public static void drawLine(Graphics2D g2, Point2D p1, Point2D p2, double line_width, int line_type) {
    // Works in double precision through Line2D.Double, unlike the int overload below, and has no
    // dash offset to pass on.
    if (line_type != LT_INVISIBLE) {
     Line2D.Double line = new Line2D.Double(p1, p2);
     Stroke s = g2.getStroke();
     g2.setStroke(CoreGraphicsUtils.getStroke(line_width, line_type));
     g2.draw(line);
     g2.setStroke(s);
    }
  }



  /**
   * Returns how far into the dash pattern the line ended so the next segment can continue it. On
   * the Java2D path the stroke restarts its pattern with each call and 0 is returned; the other
   * path builds the pattern here and delegates to drawDashedLine.
   */
  public static double drawLine(Graphics g, int x1, int y1, int x2, int y2, double line_width, int line_type, double offset) {
    try {
      Class.forName("java.awt.Graphics2D");
      if (!(g instanceof Graphics2D)) {
        return 0;
      }
      Graphics2D g2d = (Graphics2D) g;
      Stroke s = g2d.getStroke();
      if (line_type != LT_INVISIBLE) {
        g2d.setStroke(CoreGraphicsUtils.getStroke(line_width, line_type));
        g2d.drawLine(x1,y1, x2, y2);
        g2d.setStroke(s);
      }
      return 0;
    } catch (ClassNotFoundException cnfe) {
      // Graphics2D is not available; fall back to drawing the dashes by hand.
    }
    // the dash vector to use for drawing
    double[] dashes = new double[] {0};
    // the vector to space the dashes.
    double[] dash_spacing = new double[] {0};
    // the size of the vectors.
    int number_of_dashes = 0;
    switch(line_type) {
    case LT_INVISIBLE:
      return 0;
    case LT_DASHED:
      number_of_dashes = 1;
      dashes = new double[number_of_dashes];
      dash_spacing = new double[number_of_dashes];
      // Each dash is one shorter and each gap one longer than in getStroke, keeping the same
      // period: at width 2 DASHED is 9 on and 5 off, 14 in all like getStroke's 10 and 4.
      dashes[0] = line_width*5-1;
      dash_spacing[0] = line_width*2+1;
      break;
    case LT_DOTTED:
      number_of_dashes = 1;
      dashes = new double[number_of_dashes];
      dash_spacing = new double[number_of_dashes];
      dashes[0] = line_width*4-1;
      dash_spacing[0] = line_width*4+1;
      break;
    case LT_DASHDOT:
      number_of_dashes = 2;
      dashes = new double[number_of_dashes];
      dash_spacing = new double[number_of_dashes];
      dashes[0] = line_width*5-1;
      dash_spacing[0] = line_width*2+1;
      dashes[1] = line_width*2-1;
      dash_spacing[1] = line_width*2+1;
      break;
    case LT_DASHDOTDOT:
      number_of_dashes = 3;
      dashes = new double[number_of_dashes];
      dash_spacing = new double[number_of_dashes];
      dashes[0] = line_width*9-1;
      dash_spacing[0] = line_width*2+1;
      dashes[1] = line_width*2-1;
      dash_spacing[1] = line_width*2+1;
      dashes[2] = line_width*2-1;
      dash_spacing[2] = line_width*2+1;
      break;
    // A solid line leaves number_of_dashes at 0, which drawDashedLine draws as one unbroken thick
    // line.
    case LT_SOLID:
    default:
      break;
    }
    return drawDashedLine(g, x1, y1, x2, y2, dashes, dash_spacing, number_of_dashes, line_width, offset);
  }


  /**
   * Draws a dash line using the given fill_vector to calculate the spacing between the lines.
   */
  public static double drawDashedLine(Graphics g, int x1, int y1, int x2, int y2, double[] draw, double[] gap, int len, double line_width, double offset) {
    /*
     * A Linear line can be formated as like this: y = mx +b.
     * You know the m and the b.
     * You know x1. This is the point used to work out the offset. Keep subtracting
     * x1 from the length until we have only the offset and a full line
     * remaining.
     * In order to do this we only need to keep subtracting x1-x2 from the length
     * of the line segment between x2 and x1.
     *
     * It is only possible to have a negative offset with the starting offset.
     * Otherwise you can have an Infinite number of negative offsets.
     */
    int x1_temp = x1;
    int y1_temp = y1;
    // draw[i] and gap[i] are the lengths of element i of the pattern, len its size, and offset how
    // far into the pattern the previous segment ended. A zero-length line is drawn as a single
    // point and the offset passes through unchanged.
    if ((x1_temp == x2) && (y1_temp == y2)) {
      // this line has zero length.
      g.drawLine(x1,y1, x2,y2);
      return offset;
    }
    // dash line with zero length draw solid line.
    if ((len == 0) ||  gap[0] <= 0) {
      // With no pattern, or a first gap of zero or less, the line is drawn solid and the pattern
      // restarts at 0.
      drawThickLine(g, x1_temp, y1_temp, x2, y2, line_width);
      return 0;
    }

    double length = Math.sqrt((x2-x1_temp)*(x2-x1_temp)+(y2-y1_temp)*(y2-y1_temp));

    // The draw_x and draw_y vectors contain the x and y extent of a dash
    // together with its following gap. They are used to calculate the next
    // position.
    double draw_x[] = new double[len];
    double draw_y[] = new double[len];

    // The dash_x and dash_y vectors contain the x and y extent of only the
    // drawn part of each dash.
    double dash_x[] = new double[len];
    double dash_y[] = new double[len];

    // This contains the length of one whole pattern of dashes and gaps.
    double cur_length = 0;

    int i;
    // Dividing the line's delta by length over an element length gives the vector of that length
    // along the line. Example: (0,0) to (100,0) with draw {9} and gap {5} gives draw_x 14, dash_x
    // 9 and cur_length 14.
    for (i=0; i < len; ++i) {
      draw_x[i] = (x2-x1_temp)/(length/(draw[i]+gap[i]));
      draw_y[i] = (y2-y1_temp)/(length/(draw[i]+gap[i]));
      dash_x[i] = (x2-x1_temp)/(length/draw[i]);
      dash_y[i] = (y2-y1_temp)/(length/draw[i]);
      cur_length += draw[i] + gap[i];
    }

    double temp_offset = 0.0f;
    // A positive offset means the segment starts partway through the pattern, so the rest of that
    // pattern is drawn first; total_length is what remains of it, 10 for offset 4 in the example.
    if (offset > 0) {
      // pretend that the start point is one pattern length ahead of our starting point.
      // 1. Find out if we are in the middle of a draw line.
      double total_length = cur_length - offset;
      // traverse through vector adding the positive and then the negative offset.
      double total_offset = 0;
      for (i=0; i < len; ++i) {
        // The offset falls inside dash i, and the part still to draw is temp_offset long, 9 - 4 =
        // 5 in the example, drawn from (0,0) to (5,0). If that is longer than the whole segment,
        // the segment becomes one solid piece and the offset is advanced by its length.
        if ((total_offset+draw[i]) > offset) {
          // we know we are somewhere in the middle of a draw line.
          // our new starting coordinates are.
          temp_offset = (total_offset+draw[i])-offset;
          if (temp_offset > length) {
            // this draw line does not fit within the starting point.
            drawThickLine(g, x1_temp, y1_temp, x2, y2, line_width);
            // thats all we have to do then return the offset.
            return ((offset+length)%cur_length);
          } else {
            // The temp_offest must be greater then zero in order to get here.
            drawThickLine(g, x1_temp, y1_temp, (int) (x1_temp + (x2-x1_temp)/(length/temp_offset)), (int) (y1_temp + (y2-y1_temp)/(length/temp_offset)), line_width);
          }
        }
        total_offset += draw[i];
        // The offset lies before the end of gap i: temp_offset is what remains to the gap's end,
        // 14 - 4 = 10 in the example. If the segment ends inside the gap nothing more is drawn.
        if ((total_offset+gap[i]) > offset) {
          // we know we are somewhere in the middle of this gap.
          // our new starting coordinates are.
          temp_offset = (total_offset+gap[i])-offset;
          if (temp_offset > length) {
            // there is no room for this gap within this segment.
            // thats all we have to do then return the offset.
            return ((offset+length)%cur_length);
          } else {
            // since we are inside the gap we must figure out where to draw the
            // next line.
            // we are temp_offset away from total_offset beginning of gap in
            // pixels.
            double total_offset_gap = (total_offset+gap[i]) - offset;
            // starting x and y in pixels of draw line
            double pixel_x = (x2-x1_temp)/(length/(total_offset_gap));
            // pixel_x and pixel_y locate the gap's end along the line; the remaining elements of
            // the pattern are drawn from there, clipping the one that reaches the segment end.
            double pixel_y = (y2-y1_temp)/(length/(total_offset_gap));
            // we are somewhere between this gap and we will now loop through the drawn portion of the gap.
            for (int j=i+1; j < len; ++j) {
              total_offset_gap = total_offset_gap+draw[j];
              if (total_offset_gap > length) {
                // this draw line does not fit; draw it up to the end point.
                drawThickLine(g, (int) (x1_temp + pixel_x), (int) (y1_temp + pixel_y), x2, y2, line_width);
                return ((offset+length)%cur_length);
              } else {
                drawThickLine(g, (int) (x1_temp + pixel_x), (int) (y1_temp + pixel_y), (int) (x1_temp + pixel_x + dash_x[j]), (int) (y1_temp + pixel_y + dash_y[j]), line_width);
              }
              total_offset_gap += gap[j];
              if (total_offset_gap > length) {
                // there is no room for this gap within this segment.
                // thats all we have to do then return the offset.
                return ((offset+length)%cur_length);
              }
              pixel_x = pixel_x + draw_x[j];
              pixel_y = pixel_y + draw_y[j];
            }
            break; // we have created a partial drawing.
          }
        }
        total_offset += gap[i];
      }
      // If the rest of the pattern is longer than the segment nothing further fits; otherwise the
      // start moves to where the pattern completes, (10,0) in the example, and the length is
      // recomputed, leaving 90.
      if (total_length > length) {
        // this draw line does not fit within the starting point.
        // thats all we have to do then return the offset.
        return ((offset+length)%cur_length);
      } else {
        // move the start point to the end of the partial pattern.
        x1_temp = x1_temp + (int) ((x2 - x1_temp)/(length/total_length));
        y1_temp = y1_temp + (int) ((y2 - y1_temp)/(length/total_length));
        length = Math.sqrt((x2-x1_temp)*(x2-x1_temp)+(y2-y1_temp)*(y2-y1_temp));
      }
    }
    // lets figure out how many times we need to draw this shitty loop.
    int k = (int) (length/cur_length);
    double offsetX = 0;
    double offsetY = 0;
    int lastKoffset;
    for (lastKoffset = 0; lastKoffset < k; ++lastKoffset) {
      for (i=0; i < len; ++i) {
        drawThickLine(g, (int) (x1_temp + offsetX), (int) (y1_temp + offsetY), (int) (x1_temp + offsetX + dash_x[i]), (int) (y1_temp + offsetY + dash_y[i]), line_width);
        offsetX = offsetX + draw_x[i];
        offsetY = offsetY + draw_y[i];
      }
    }
    // At most one partial pattern follows: whole dashes are drawn while they end before the line
    // does, and the dash that reaches it is cut at (x2,y2). In the example 84 + 9 is not below 90,
    // so a dash from (94,0) to (100,0) is drawn. The value returned is the remaining length modulo
    // cur_length, 90 mod 14 = 6, which becomes the next segment's offset.
    double lengthOfDraw = cur_length*(lastKoffset);
    // at most we have one more pattern to go.
    for (i=0; i < len; ++i) {
      if (lengthOfDraw < length) {
        // draw the current line segment
        // I need to check and see that draw[i] + currentDrawnLength is less then length.
        // If this fails then I need to draw only up till mod length and get out of this
        // for loop.
        if ((lengthOfDraw+draw[i]) < length) {
          drawThickLine(g, (int) (x1_temp + offsetX), (int) (y1_temp + offsetY),
                        (int) (x1_temp + offsetX + dash_x[i]), (int) (y1_temp + offsetY + dash_y[i]),
                        line_width);
          offsetX = offsetX + draw_x[i];
          offsetY = offsetY + draw_y[i];
          lengthOfDraw+=draw[i] + gap[i];
        } else {
          // here is our chance to draw the partial line segment.
          drawThickLine(g, (int) (x1_temp + offsetX), (int) (y1_temp + offsetY),
                        x2, y2, line_width);
          break;
        }
      }
    }
    // lets return our offset so that we can determine how far along we will start drawing
    // the next line: the part of the pattern used up at the end of this line.
    return((cur_length - (cur_length*(k+1) - length))%cur_length);
  }


  /**
   * Draws a thick line as a filled polygon. Lines that are not thicker than
   * 1.5 are drawn with a plain drawLine.  The left side and the right side
   * are aligned with the edge of the points.
   */
  public static void drawThickLine(Graphics g, int x1, int y1, int x2, int y2, double b) {
    // b is the thickness in pixels; up to 1.5 a plain one-pixel line is drawn.
    if (b <= 1.5) {
      g.drawLine(x1,y1,x2, y2);
      return;
    }
    // Axis-aligned lines lose one from b before the offsets are computed; the example below shows
    // the painted width still coming out at the requested value.
    if ((x1 == x2) || (y1 == y2)) {
      b = b-1;
    }
    int x_points[] = new int[4];
    int y_points[] = new int[4];
    double delta_x = x2-x1;
    double delta_y = y2-y1;
    // apply pythagorus theorms to get distance
    double d = Math.sqrt( ((delta_x*delta_x)+(delta_y*delta_y)));
    // get a range of -1 to 1
    double x_norm = delta_x/d;
    double y_norm = delta_y/d;
    double L = b/2;
    // The offsets are the perpendicular (-L*y_norm, L*x_norm) truncated toward zero, and its
    // mirror for the other side.
    int x1Gap = (int) (-L*y_norm);
    int y1Gap = (int) (L*x_norm);
    int x2Gap = -x1Gap;
    int y2Gap = -y1Gap;
    // widen the second side by one when the thickness does not split evenly.
    if ((((x1 == x2) || (y1 == y2)) && ((b%2) != 0)) || ((x1 != x2) && (y1 != y2) && ((b%2)==0))) {
      // When the thickness is odd on an axis-aligned line, or even on a diagonal, the second side
      // uses (b+1)/2 instead. Example: (0,0) to (10,0) with b 4: b becomes 3, the first side sits
      // at y 1 and the second at y -2, and filling plus outlining that polygon paints rows -2
      // through 1, four rows.
      double l_new = (b+1)/2;
      x2Gap = -(int) (-l_new*y_norm);
      y2Gap = -(int) (l_new*x_norm);
    }

    x_points[0] = (x1 + x1Gap);
    y_points[0] = (y1 + y1Gap);
    x_points[1] = (x1 + x2Gap);
    y_points[1] = (y1 + y2Gap);
    x_points[2] = (x2 + x2Gap);
    y_points[2] = (y2 + y2Gap);
    x_points[3] = (x2 + x1Gap);
    y_points[3] = (y2 + y1Gap);

    // Outlining after filling paints the polygon's edge pixels as well as its inside.
    g.fillPolygon(x_points, y_points, 4);
    g.drawPolygon(x_points, y_points, 4);
  }

  /**
   * This function does a fairly good job at drawing an image with tiling,
   * scaling, and other various settings. x2 and y2 are the width and height
   * of the destination area.
   */
  public static boolean drawImage(Graphics g, int x1, int y1, int x2, int y2, Image image, int i_width, int i_height, int draw_mode, int horiz_just, int vert_just, ImageObserver io) {
    // x2 and y2 are the width and height of the destination area. The return value is what the
    // last Graphics.drawImage call reported.
    boolean to_return = false;
    switch (draw_mode) {
      case CoreGraphicsUtils.DB_SCALE:
        // DB_SCALE stretches the whole image to fill the area.
        to_return = g.drawImage(image, x1, y1, x2, y2, io);
        return to_return;
      case CoreGraphicsUtils.DB_CROP:
      case CoreGraphicsUtils.DB_ALL:
        // DB_CROP and DB_ALL share this branch: an image of exactly the area's size is drawn as it
        // is; otherwise only the overlap of image and area is drawn, placed by the justification
        // codes.
        if ((i_width == x2) && (i_height == y2)) {
          // the image has exactly the size of the destination area.
          return g.drawImage(image, x1, y1, io);
        } else {
          // We must disect the image and only draw what is needed.
          int tempX2 = i_width;
          // tempX2 and tempY2 become the size actually drawn, the smaller of image and area on
          // each axis.
          int tempY2 = i_height;

          // calculate non-justified image size
          if (i_width > x2) {
            tempX2 = x2;
          }
          if (i_height > y2) {
            tempY2 = y2;
          }

          // declare our output coordinates and the image coordinates to draw from.
          int destX;
          int destY;
          int imgX1;
          int imgY1;

          // calculate image dimensions
          switch (horiz_just) {
            case TA_LEFT:
              destX = x1;
              imgX1 = 0;
              break;
            // Justification sets both where the drawn part goes in the area and which part of the
            // image is taken: a smaller image gets a positive area offset and source offset 0, a
            // larger one the reverse.
            case TA_RIGHT:
              // the image lines up on the right side of the destination area.
              destX = x1 + x2 - tempX2;
              imgX1 = i_width - tempX2;
              break;
            default:
              // center justify is default.
              // It justifies along the x plane.
              destX = x1 + (x2 - tempX2)/2;
              // Centring example: a 200 by 100 image in a 150 by 150 area draws a 150 by 100 part,
              // taken from image x 25, at area offset (0,25).
              imgX1 = (i_width - tempX2)/2;
              break;
          }
          switch (vert_just) {
            case TA_TOP:
              destY = y1;
              imgY1 = 0;
              break;
            case TA_BOTTOM:
              destY = y1 + y2 - tempY2;
              imgY1 = i_height - tempY2;
              break;
            default:
              // center justify is default.
              // It justifies along the y plane.
              destY = y1 + (y2 - tempY2)/2;
              imgY1 = (i_height - tempY2)/2;
              break;
          }
          return g.drawImage(image, destX, destY, destX+tempX2, destY+tempY2, imgX1, imgY1, imgX1+tempX2, imgY1+tempY2, io);
        }
      case CoreGraphicsUtils.DB_TILE:
      default:
        // Tiles of image size step across the area, and those overhanging the right or bottom edge
        // are cut, keeping the image's top-left part. Example: width 250 with a 100-wide image
        // places tiles at offsets 0, 100 and 200, the last 50 wide. i_width and i_height must be
        // positive or the loops never advance.
        for (int x=x1; x < x1+x2; x+= i_width) {
          for (int y=y1; y < y1+y2; y+=i_height) {
            int temp = i_width;
            int temp_height = i_height;
            if ((x+i_width) > (x1+x2)) {
              temp = temp - ((x+i_width)-(x1+x2));
            }
            if ((y+i_height) > (y1+y2)) {
              temp_height = temp_height - ((y+i_height)-(y1+y2));
            }
            to_return = g.drawImage(image, x, y, x+temp, y+temp_height, 0,0,temp,temp_height,io);
          }
        }
        return to_return;
    }
  }

/**
 * This method draws a node at a centered incrament with each dimension being
 * devisable by shape_size.
 * @param g Graphics object to draw nub on.
 * @param shape_size Width and height of desired nub.
 * @param reference_pt The center point of the nub.
 */
  public static void drawNub(Graphics2D g, int shape_size, Point2D reference_pt) {
    // Sizes of 3 or less are raised to 4.
    if (shape_size <= 3) {
      shape_size = 4;
    }
    double half = shape_size/(double) 2;
    Rectangle2D.Double r = new Rectangle2D.Double(reference_pt.getX()-half,
        reference_pt.getY()-half, shape_size, shape_size);
    // The square is centred on reference_pt, filled white and outlined black with the current
    // stroke; the colour is left black afterwards.
    g.setColor(Color.white);
    g.fill(r);
    g.setColor(Color.black);
    g.draw(r);
  }


/**
 * This method draws a node at a centered incrament with each dimension being
 * devisable by 3.
 * @param g Graphics object to draw nub on.
 * @param shape_size Width and height of desired nub.
 * @param x X Coordinate of the center of the node.
 * @param y Y Coordiante of the center of the node.
 */
  public static void drawNub(Graphics g, int shape_size, int x, int y) {
    // Sizes of 3 or less are raised to 4.
    if (shape_size <= 3) {
      shape_size = 4;
    }
    // Integer halving puts even sizes half a pixel up and left of centre: size 4 at (10,10) covers
    // x 8 to 11. A black square is covered by a white one inset by a pixel, leaving a one-pixel
    // black border and the colour set to white.
    int half = shape_size/2;
    g.setColor(Color.black);
    g.fillRect(x-half,y-half, shape_size, shape_size);
    g.setColor(Color.white);
    g.fillRect(x-half+1,y-half+1, shape_size-2, shape_size-2);
  }


  /**
   * Returns the optimal font size which wrappers very close to the given zoom
   * factor defined by zoom and the given Font object.
   * @param font Font object used to figure out the starting font size.
   * @param zoom Factor used to scale the font size.
   * @return Scaled optimum font size. This is always integratable and works very close
   * to the given factor.
   */
  public static int getZoomedFontSize(Font font, double zoom) {
    // A zoom of exactly 1 returns the font's own size without touching the cache.
    if (zoom == 1) {
      return font.getSize();
    }
    // Results are cached per font name, point size and zoom; style is not part of the key, so two
    // styles of one font at one size share an entry.
    String key = font.getName()+' '+font.getSize()+' '+zoom;
    Integer value = (Integer) _htZoomedFontSizes.get(key);
    if (value != null) {
      return value.intValue();
    }

    // metrics of the unzoomed font, used to calculate the wanted height.
    FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
    // The search starts at size 1 when shrinking and at the font's own size when enlarging, then
    // walks upward one size at a time.
    int start_font_size = 1;
    if (zoom > 1) {
      // this is a starting place that gurantees that the actual zoomed version
      // of the font will be larger then the old.
      start_font_size = font.getSize();
    }
    Font f = null;
    int new_size = start_font_size;
    int previous_height = 0;
    int new_height = 0;
    // old_error is the smallest error seen so far, with -1 meaning none yet; start_font_size is
    // reused to hold the best size found.
    int old_error = -1; // The magnitude of error between the old new font size and the start font size.
    int new_error = 0;
    boolean should_quit = false;
    while (!should_quit) {
      f = new Font(font.getName(), font.getStyle(), new_size);
      FontMetrics fm2 = Toolkit.getDefaultToolkit().getFontMetrics(f);
      // A size whose height is below the last accepted height is skipped without being scored, and
      // previous_height is not updated for it.
      if ((fm2.getHeight()-previous_height) < 0) {
        // skip sizes whose height is smaller than the previous one.
        ++new_size;
      } else {
        previous_height = fm2.getHeight();
        // get an estimate if the new size is better then the old size.
        new_height = (int) (fm.getHeight()*zoom);
        // The target is the unzoomed font's line height times zoom, truncated; new_error is the
        // absolute gap between that and this size's height.
        new_error = new_height - fm2.getHeight();
        // since it may be a negative difference --> take absolute value of difference.
        if (new_error < 0) {
          new_error = new_error*-1;
        }
        if (old_error == -1) {
          old_error = new_error;
          start_font_size = new_size;
        }
        if (new_error == 0) {
          old_error = new_error;
          start_font_size = new_size;
          should_quit = true;
        } else {
          // The search stops at an exact match or at the first size whose error exceeds the best
          // so far; equal errors move the best to the larger size. Example: target 31 with sizes
          // 22, 23, 24 at heights 28, 30, 33 gives errors 3, 1, 2, so 23 is kept and the walk
          // stops at 24.
          if (new_error <= old_error) {
            old_error = new_error;
            start_font_size = new_size;
          } else {
            should_quit = true;
          }
        }
        ++new_size;
      }
    }
    // The chosen size is stored under the key so later calls with the same font and zoom skip the
    // search.
    _htZoomedFontSizes.put(key, new Integer(start_font_size));
    return start_font_size;
  }


  /**
   * Returns a rectangle defined by two points.
   */
  public static Rectangle getRectangleDefinedBy(Point p1, Point p2) {
    // The points may come in any order; the result has a non-negative width and height. Example:
    // (10,5) and (2,9) give (2,5,8,4).
    Rectangle r = new Rectangle();
    if (p1.x > p2.x) {
      r.x = p2.x;
      r.width = p1.x - p2.x;
    } else {
      r.x = p1.x;
      r.width = p2.x - p1.x;
    }
    if (p1.y > p2.y) {
      r.y = p2.y;
      r.height = p1.y - p2.y;
    } else {
      r.y = p1.y;
      r.height = p2.y - p1.y;
    }
    return r;
  }


  /**
   * Uses a Hashtable to quickly determine what the new zoom'ed down version
   * of the font should be.
   * The key to the font will be, <font name>' '>Font size>' '>Zoom Factor>
   */
  protected static Hashtable _htZoomedFontSizes = new Hashtable(15);
}
