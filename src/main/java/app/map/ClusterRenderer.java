/*
 * Draws clustered photo locations on a Google Map as round, colour-coded count icons. The
 * constructor rebuilds the icon generator as a padded label over a two-layer oval. getClusterIcon
 * rounds each size down to a bucket, tints the inner oval for that bucket, and draws and caches
 * one bitmap per bucket. bindListeners installs ClusterActionHandler instances on the manager's
 * event slots, and findClosestCluster picks the nearest point within the configured radius.
 */
package app.map;

import app.album.PhotoLocation;
import com.google.maps.android.clustering.Cluster;
import app.map.cluster.ClusterManager;
import app.map.icon.ClusterIconGenerator;
import app.map.icon.ItemViewBinding;
import app.map.listeners.ClusterEventListeners;
import app.map.load.ClusterClickListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import app.map.widget.IconTextView;
import app.media.BitmapDescriptorUtil;
import geometry.Point2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;
import com.norteto.gallery.photo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClusterRenderer extends DefaultClusterRenderer<PhotoLocation> {
  /**
   * Ascending size thresholds. getClusterIcon depends on this order, and the last entry is the
   * bucket for every size of 1000 or more.
   */
  public static final int[] bucketSizes = {10, 20, 50, 100, 200, 500, 1000};
  public final IconFactory iconFactory;
  public final int minClusterSize = 4;

  public final boolean animate;
  public final long animationDurationMs;
  public final ShapeDrawable clusterBackground;
  public static final DecelerateInterpolator interpolator = new DecelerateInterpolator();
  public final GoogleMap clusterSettings;
  public final ClusterIconGenerator iconGenerator;
  public final ClusterManager clusterManager;
  public Set<?> pendingItems;
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  public Set<?> activeTasks = Collections.newSetFromMap(new ConcurrentHashMap<>()); // ✅ Thread-safe
  public float scale;
  public ClusterClickListener onClusterClickListener;
  public ClusterClickListener onClusterItemClickListener;
  /**
   * Icon descriptors keyed by the bucket value from getClusterIcon, so each key is drawn only
   * once.
   */
  public final SparseArray<BitmapDescriptor> iconCache = new SparseArray<>();
  public final ItemViewBinding lockPool=new ItemViewBinding(3);
  public final ItemViewBinding tempPool;

  public ClusterRenderer(Context context, GoogleMap clusterSettings, ClusterManager clusterManager) {
    super(context, clusterSettings, clusterManager);
    this.tempPool=new ItemViewBinding(3);
    this.iconFactory=new IconFactory(this);
    this.animate=true;
    this.animationDurationMs=300;
    this.clusterSettings = clusterSettings;
    float density = context.getResources().getDisplayMetrics().density;
    this.iconGenerator=new ClusterIconGenerator(context);
    IconTextView textView = new IconTextView(context);
    textView.offsetY = 0;
    textView.offsetX = 0;
    textView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
    textView.setId(R.id.amu_text);
    // Padding of 12dp in pixels, truncated; at density 2.75 this is 33.
    int twelveDpi = (int) (density * 12);
    textView.setPadding(twelveDpi, twelveDpi, twelveDpi, twelveDpi);
    // Put the text view into the generator's rotation layout
    RotationLayout rotationLayout = (RotationLayout) iconGenerator.rotationLayout;
    // Clearing the layout leaves the new label as its only child, so the id lookup below finds it.
    rotationLayout.removeAllViews();
    rotationLayout.addView(textView);
    View found = rotationLayout.findViewById(R.id.amu_text);
    TextView labelView;
    if (found instanceof TextView) {
      labelView = (TextView) found;
    } else {
      labelView = null;
    }
    // The generator's label stays null if the lookup fails; getClusterIcon checks for that before
    // styling or setting text.
    iconGenerator.textView = labelView;
    if (labelView != null) {
      labelView.setTextAppearance(context, R.style.amu_ClusterIcon_TextAppearance);
    }

    OvalShape oval = new OvalShape();
    clusterBackground=new ShapeDrawable(oval);

    // Outer oval with a fixed colour. clusterBackground, drawn above it, is the layer whose paint
    // getClusterIcon recolours.
    ShapeDrawable backgroundSecond = new ShapeDrawable(new OvalShape());
    backgroundSecond.getPaint().setColor(-2130706433);
    Drawable[] layers = new Drawable[]{backgroundSecond, clusterBackground};
    LayerDrawable drawable = new LayerDrawable(layers);
    // 3dp inset for the coloured inner layer
    int three = (int) (3 * density);
    // Insetting the inner layer by 3dp on each side leaves a ring of the outer oval visible around
    // it.
    drawable.setLayerInset(1, three, three, three, three);
    iconGenerator.setBackground(drawable);
    this.clusterManager = clusterManager;

  }


  /**
   * The best distance starts at the squared radius, so only points strictly closer than the radius
   * count, and each closer point lowers that bar. With radius 100 and points 60 and 80 pixels
   * away, the one at 60 is returned. Returns null for a null or empty list, or when no point is
   * inside the radius.
   */
  public static Point2 findClosestCluster(ClusterRenderer clusterabc, ArrayList<Point2> clusterPoints, Point2 mapPoint) {
    if (clusterPoints == null || clusterPoints.isEmpty()) {
      return null;
    }
    Point2 nearest = null;
    int clusterPixelSize = clusterabc.clusterManager.settings.config.bounds.radius;
    double thresholdSquared = clusterPixelSize * clusterPixelSize;
    for (Point2 candidate : clusterPoints) {
      double deltaX = candidate.getX() - mapPoint.getX();
      double deltaY = candidate.getY() - mapPoint.getY();
      double distanceSquared = deltaY * deltaY + deltaX * deltaX;
      if (distanceSquared < thresholdSquared) {
        thresholdSquared = distanceSquared;
        nearest = candidate;
      }
    }
    return nearest;
  }
  public final BitmapDescriptor getClusterIcon(Cluster cluster) {
    // Sizes up to 10 use the size itself as key. Larger sizes take the greatest bucket not above
    // them, so 37 gives 20 and 1500 gives 1000.
    int size = cluster.getSize();
    int icon;
    if (size <= bucketSizes[0]) {
      icon=size;
    } else {
      icon=bucketSizes[6];
      for (int i = 0; i < bucketSizes.length-1; i++) {
        if (size < bucketSizes[i + 1]) {
          icon=bucketSizes[i];
          break;
        }
      }
    }
    BitmapDescriptor descriptor = iconCache.get(icon);
    // On a miss, the shared background paint is recoloured before drawing, so it keeps the colour
    // of the last bucket drawn.
    if (descriptor == null) {
      // Use existing background drawable
      Paint paint = clusterBackground.getPaint();
      // Hue falls as size grows: key 5 gives 295 squared over 90000 times 220, about 213; key 100
      // gives about 98; keys of 300 or more give 0.
      float hue = (float)	(300f-Math.min(icon, 300f));
      float factor=hue*hue;
      paint.setColor(Color.HSVToColor(new float[]{factor/90000f * 220f, 1f, 0.6f}));

      // Regenerate icon with updated text
      ClusterIconGenerator generator=iconGenerator;
      Context generatorContext = (Context) generator.context;
      TextView styledView = (TextView) generator.textView;
      if (styledView != null) {
        styledView.setTextAppearance(generatorContext, R.style.amu_ClusterIcon_TextAppearance);
      }
      // Keys below 10 show the digits alone; 10 and every larger bucket get a plus sign, as in
      // 20+.
      String label = icon < bucketSizes[0] ? String.valueOf(icon) : icon + "+";
      TextView labelView = (TextView) generator.textView;
      if (labelView != null) {
        labelView.setText(label);
      }

      // Measuring with UNSPECIFIED and laying out at that size fits the container to its content
      // before it is drawn.
      int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      ViewGroup container = (ViewGroup) generator.container;
      container.measure(spec, spec);  // Force a wrap_content size
      int width = container.getMeasuredWidth();
      int height = container.getMeasuredHeight();
      container.layout(0, 0, width, height);

      Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bm.eraseColor(Color.TRANSPARENT);
      container.draw(new Canvas(bm));

      descriptor = BitmapDescriptorUtil.fromBitmap(bm);
      iconCache.put(icon, descriptor);
    }
    return descriptor;
  }
  /**
   * Cluster events get handler modes 0, 1 and 2; item events get 3, 1 and 2, sharing the render
   * and release modes. The constructor does not call this.
   */
  public final void bindListeners() {
    ClusterEventListeners listeners = clusterManager.clusterListeners;
    listeners.preRender = new ClusterActionHandler(this,0);
    listeners.render = new ClusterActionHandler(this,1);
    listeners.release = new ClusterActionHandler(this,2);

    ClusterEventListeners clusterItemListeners = clusterManager.clusterItemListeners;
    clusterItemListeners.preRender = new ClusterActionHandler(this,3);
    clusterItemListeners.render = new ClusterActionHandler(this,1);
    clusterItemListeners.release = new ClusterActionHandler(this,2);

  }

  public void onBeforeClusterItemRendered(PhotoLocation clusterItem, MarkerOptions markerOptions) {
    markerOptions.zIndex(0.0F);
  }

  /**
   * Clusters in the same bucket share one cached BitmapDescriptor. Z-index 0 is set only when the
   * cluster has items.
   */
  public void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
    BitmapDescriptor clusterIcon = getClusterIcon(cluster);
    markerOptions.icon(clusterIcon);

    ArrayList<?> items = new ArrayList<>(cluster.getItems());
    if (!items.isEmpty()) {
      markerOptions.zIndex(0.0F);
    }
  }

  /**
   * Left empty, so nothing is redone here when an existing marker's item changes.
   */
  public void onClusterItemUpdated(PhotoLocation item, Marker marker) {
  }

  public void onClusterUpdated(Cluster cluster, Marker marker) {
  }

}
