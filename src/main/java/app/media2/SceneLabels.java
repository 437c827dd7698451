/*
 * Holds shared, static lookup data that is filled once when the class loads: a pair of integer
 * codes and two fixed vocabularies of image-content words. sceneCodes depends on the running
 * Android version. sceneLabels is a fixed-size list, and landmarkLabels is an ordered set. Some
 * words, such as beach, dog and cake, appear in both.
 */
package app.media2;

import android.os.Build;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class SceneLabels {
    public static final List sceneCodes;
    public static final List sceneLabels;
    public static final Set landmarkLabels;

    static {
        // The codes depend on the platform version.
        List codes;
        if (Build.VERSION.SDK_INT >= 33) {
            // On API level 33 or later, for example 34, the list is [18, 19]; on 32 it is [2, 1].
            codes = Arrays.asList(new Integer[]{Integer.valueOf(18), Integer.valueOf(19)});
        } else {
            codes = Arrays.asList(new Integer[]{Integer.valueOf(2), Integer.valueOf(1)});
        }
        sceneCodes = codes;
        // Arrays.asList gives a fixed-size list, so add or remove throws
        // UnsupportedOperationException, though set still writes through.
        sceneLabels = Arrays.asList(new String[]{"sky", "sunset", "sunrise", "cloud", "flower", "tree", "mountain", "beach", "ocean", "lake", "waterfall", "field", "forest", "river", "snow", "cat", "dog", "horse", "bird", "rabbit", "animal", "pet", "fish", "butterfly", "person", "face", "man", "woman", "child", "people", "portrait", "selfie", "smile", "food", "dessert", "cake", "fruit", "drink", "coffee", "ice cream", "meal", "dish", "snack", "pizza", "burger", "landscape", "city", "street", "architecture", "building", "bridge", "tower", "castle", "monument", "temple", "car", "bicycle", "motorcycle", "flowerpot", "lamp", "interior", "art", "painting", "sculpture", "fashion", "clothing", "shoes", "makeup", "jewelry", "love", "heart", "celebration", "party", "festival", "wedding", "balloon", "gift", "fireworks", "holiday"});
        // LinkedHashSet keeps insertion order for iteration and gives constant-time contains. The
        // set is mutable and shared by all callers.
        landmarkLabels = new LinkedHashSet<>(Arrays.asList(new String[]{"beach", "mountain", "snow", "lake", "river", "waterfall", "desert", "forest", "island", "cave", "city skyline", "bridge", "castle", "temple", "tower", "lighthouse", "street", "building", "harbor", "stadium", "dog", "cat", "horse", "bird", "elephant", "fish", "butterfly", "monkey", "cow", "sheep", "food", "dish", "drink", "coffee", "pizza", "sushi", "ice cream", "wine", "bread", "cake", "birthday cake", "wedding", "graduation", "concert", "parade", "festival", "sports event", "party", "fireworks", "christmas tree"}));
    }
}
