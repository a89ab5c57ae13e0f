/*
 * Maps Unicode code points to bundled emoji drawables through the IBQMMUnicodeEmojiProvider hook.
 * The provider builds one Emojis table when it is constructed. Each getDrawableFromCodePoint call
 * looks the code point up in that table and loads the matching resource through the stored
 * context, or returns null when there is no entry. The table is filled once, in the Emojis
 * constructor, and is only read after that.
 */
package com.lantavo.bqmm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

import com.melink.bqmmsdk.ui.keyboard.IBQMMUnicodeEmojiProvider;

/**
 * Keeps only a table and a context, so one instance serves every lookup, and all calls read the
 * same table.
 */
public class EmojiProvider implements IBQMMUnicodeEmojiProvider {
  private static final String TAG = "EmojiProvider";
  /**
   * Assigned only in the constructor and never replaced, so lookups always see the fully filled
   * table.
   */
  private Emojis emojis;
  /**
   * Used only to reach Resources. The context passed in is held for as long as the provider is.
   */
  private Context context;

  public EmojiProvider(Context context) {
    this.context = context;
    // Emojis is an inner, non-static class, so it is built through this instance. Its constructor
    // fills every mapping before the provider can be used.
    this.emojis = new Emojis();
  }

  @Override
  public Drawable getDrawableFromCodePoint(int codePoint) {
    int imgRes = emojis.getEmojiRes(codePoint);
    // Zero is the table's not-found value and is never a valid resource ID, so it serves as the
    // miss signal. For example, 65 has no entry, so the method returns null.
    if (imgRes == 0) {
      return null;
    } else {
      // For example, 128512 resolves to R.drawable.bqmm_emoji_u1f600, which is then loaded through
      // the context's Resources.
      return context.getResources().getDrawable(imgRes);
    }

  }

  /**
   * Unicode 码点到表情图片资源的映射，未收录的码点返回 0。
   */
  public final class Emojis {
    /**
     * A sparse int-to-int map with code points as keys and drawable IDs as values. get runs a
     * binary search over the sorted keys.
     */
    private SparseIntArray emojiPool;

    /**
     * Builds the whole table eagerly, once per provider. If a code point is added twice, only the
     * later resource ID is kept, because appending an existing key replaces its value.
     */
    public Emojis() {
      // Each key is the decimal form of the hex in its drawable name. For example, 126980 =
      // 0x1F004 (0x1F000 = 126976, plus 4), which matches bqmm_emoji_u1f004. Adding an emoji takes
      // both the drawable and one line here with the matching key.
      emojiPool = new SparseIntArray();
      emojiPool.append(126980, R.drawable.bqmm_emoji_u1f004);
      emojiPool.append(127759, R.drawable.bqmm_emoji_u1f30f);
      emojiPool.append(127769, R.drawable.bqmm_emoji_u1f319);
      emojiPool.append(127794, R.drawable.bqmm_emoji_u1f332);
      emojiPool.append(127801, R.drawable.bqmm_emoji_u1f339);
      emojiPool.append(127803, R.drawable.bqmm_emoji_u1f33b);
      emojiPool.append(127817, R.drawable.bqmm_emoji_u1f349);
      emojiPool.append(127830, R.drawable.bqmm_emoji_u1f356);
      emojiPool.append(127834, R.drawable.bqmm_emoji_u1f35a);
      emojiPool.append(127846, R.drawable.bqmm_emoji_u1f366);
      emojiPool.append(127848, R.drawable.bqmm_emoji_u1f368);
      emojiPool.append(127851, R.drawable.bqmm_emoji_u1f36b);
      emojiPool.append(127863, R.drawable.bqmm_emoji_u1f377);
      emojiPool.append(127867, R.drawable.bqmm_emoji_u1f37b);
      emojiPool.append(127873, R.drawable.bqmm_emoji_u1f381);
      emojiPool.append(127874, R.drawable.bqmm_emoji_u1f382);
      emojiPool.append(127876, R.drawable.bqmm_emoji_u1f384);
      emojiPool.append(127881, R.drawable.bqmm_emoji_u1f389);
      emojiPool.append(127891, R.drawable.bqmm_emoji_u1f393);
      emojiPool.append(127908, R.drawable.bqmm_emoji_u1f3a4);
      emojiPool.append(127922, R.drawable.bqmm_emoji_u1f3b2);
      emojiPool.append(127925, R.drawable.bqmm_emoji_u1f3b5);
      emojiPool.append(127936, R.drawable.bqmm_emoji_u1f3c0);
      emojiPool.append(127938, R.drawable.bqmm_emoji_u1f3c2);
      emojiPool.append(127969, R.drawable.bqmm_emoji_u1f3e1);
      emojiPool.append(128018, R.drawable.bqmm_emoji_u1f412);
      emojiPool.append(128052, R.drawable.bqmm_emoji_u1f434);
      emojiPool.append(128054, R.drawable.bqmm_emoji_u1f436);
      emojiPool.append(128055, R.drawable.bqmm_emoji_u1f437);
      emojiPool.append(128064, R.drawable.bqmm_emoji_u1f440);
      emojiPool.append(128068, R.drawable.bqmm_emoji_u1f444);
      emojiPool.append(128074, R.drawable.bqmm_emoji_u1f44a);
      emojiPool.append(128076, R.drawable.bqmm_emoji_u1f44c);
      emojiPool.append(128077, R.drawable.bqmm_emoji_u1f44d);
      emojiPool.append(128078, R.drawable.bqmm_emoji_u1f44e);
      emojiPool.append(128079, R.drawable.bqmm_emoji_u1f44f);
      emojiPool.append(128081, R.drawable.bqmm_emoji_u1f451);
      emojiPool.append(128106, R.drawable.bqmm_emoji_u1f46a);
      emojiPool.append(128107, R.drawable.bqmm_emoji_u1f46b);
      emojiPool.append(128111, R.drawable.bqmm_emoji_u1f46f);
      emojiPool.append(128123, R.drawable.bqmm_emoji_u1f47b);
      emojiPool.append(128124, R.drawable.bqmm_emoji_u1f47c);
      emojiPool.append(128125, R.drawable.bqmm_emoji_u1f47d);
      emojiPool.append(128127, R.drawable.bqmm_emoji_u1f47f);
      emojiPool.append(128128, R.drawable.bqmm_emoji_u1f480);
      emojiPool.append(128132, R.drawable.bqmm_emoji_u1f484);
      emojiPool.append(128133, R.drawable.bqmm_emoji_u1f485);
      emojiPool.append(128138, R.drawable.bqmm_emoji_u1f48a);
      emojiPool.append(128139, R.drawable.bqmm_emoji_u1f48b);
      emojiPool.append(128141, R.drawable.bqmm_emoji_u1f48d);
      emojiPool.append(128142, R.drawable.bqmm_emoji_u1f48e);
      emojiPool.append(128148, R.drawable.bqmm_emoji_u1f494);
      emojiPool.append(128157, R.drawable.bqmm_emoji_u1f49d);
      emojiPool.append(128161, R.drawable.bqmm_emoji_u1f4a1);
      emojiPool.append(128162, R.drawable.bqmm_emoji_u1f4a2);
      emojiPool.append(128163, R.drawable.bqmm_emoji_u1f4a3);
      emojiPool.append(128164, R.drawable.bqmm_emoji_u1f4a4);
      emojiPool.append(128166, R.drawable.bqmm_emoji_u1f4a6);
      emojiPool.append(128168, R.drawable.bqmm_emoji_u1f4a8);
      emojiPool.append(128169, R.drawable.bqmm_emoji_u1f4a9);
      emojiPool.append(128170, R.drawable.bqmm_emoji_u1f4aa);
      emojiPool.append(128176, R.drawable.bqmm_emoji_u1f4b0);
      emojiPool.append(128218, R.drawable.bqmm_emoji_u1f4da);
      emojiPool.append(128222, R.drawable.bqmm_emoji_u1f4de);
      emojiPool.append(128226, R.drawable.bqmm_emoji_u1f4e2);
      emojiPool.append(128262, R.drawable.bqmm_emoji_u1f506);
      emojiPool.append(128293, R.drawable.bqmm_emoji_u1f525);
      emojiPool.append(128299, R.drawable.bqmm_emoji_u1f52b);
      emojiPool.append(128342, R.drawable.bqmm_emoji_u1f556);
      // Keys in this block keep rising, from 128512 = 0x1F600 up to 128567 = 0x1F637, with some
      // values skipped where there is no drawable.
      emojiPool.append(128512, R.drawable.bqmm_emoji_u1f600);
      emojiPool.append(128513, R.drawable.bqmm_emoji_u1f601);
      emojiPool.append(128514, R.drawable.bqmm_emoji_u1f602);
      emojiPool.append(128515, R.drawable.bqmm_emoji_u1f603);
      emojiPool.append(128516, R.drawable.bqmm_emoji_u1f604);
      emojiPool.append(128517, R.drawable.bqmm_emoji_u1f605);
      emojiPool.append(128518, R.drawable.bqmm_emoji_u1f606);
      emojiPool.append(128519, R.drawable.bqmm_emoji_u1f607);
      emojiPool.append(128520, R.drawable.bqmm_emoji_u1f608);
      emojiPool.append(128521, R.drawable.bqmm_emoji_u1f609);
      emojiPool.append(128522, R.drawable.bqmm_emoji_u1f60a);
      emojiPool.append(128523, R.drawable.bqmm_emoji_u1f60b);
      emojiPool.append(128524, R.drawable.bqmm_emoji_u1f60c);
      emojiPool.append(128525, R.drawable.bqmm_emoji_u1f60d);
      emojiPool.append(128526, R.drawable.bqmm_emoji_u1f60e);
      emojiPool.append(128527, R.drawable.bqmm_emoji_u1f60f);
      emojiPool.append(128528, R.drawable.bqmm_emoji_u1f610);
      emojiPool.append(128529, R.drawable.bqmm_emoji_u1f611);
      emojiPool.append(128530, R.drawable.bqmm_emoji_u1f612);
      emojiPool.append(128531, R.drawable.bqmm_emoji_u1f613);
      emojiPool.append(128532, R.drawable.bqmm_emoji_u1f614);
      emojiPool.append(128533, R.drawable.bqmm_emoji_u1f615);
      emojiPool.append(128534, R.drawable.bqmm_emoji_u1f616);
      emojiPool.append(128536, R.drawable.bqmm_emoji_u1f618);
      emojiPool.append(128538, R.drawable.bqmm_emoji_u1f61a);
      emojiPool.append(128540, R.drawable.bqmm_emoji_u1f61c);
      emojiPool.append(128541, R.drawable.bqmm_emoji_u1f61d);
      emojiPool.append(128542, R.drawable.bqmm_emoji_u1f61e);
      emojiPool.append(128543, R.drawable.bqmm_emoji_u1f61f);
      emojiPool.append(128545, R.drawable.bqmm_emoji_u1f621);
      emojiPool.append(128546, R.drawable.bqmm_emoji_u1f622);
      emojiPool.append(128547, R.drawable.bqmm_emoji_u1f623);
      emojiPool.append(128548, R.drawable.bqmm_emoji_u1f624);
      emojiPool.append(128549, R.drawable.bqmm_emoji_u1f625);
      emojiPool.append(128551, R.drawable.bqmm_emoji_u1f627);
      emojiPool.append(128552, R.drawable.bqmm_emoji_u1f628);
      emojiPool.append(128553, R.drawable.bqmm_emoji_u1f629);
      emojiPool.append(128554, R.drawable.bqmm_emoji_u1f62a);
      emojiPool.append(128555, R.drawable.bqmm_emoji_u1f62b);
      emojiPool.append(128556, R.drawable.bqmm_emoji_u1f62c);
      emojiPool.append(128557, R.drawable.bqmm_emoji_u1f62d);
      emojiPool.append(128558, R.drawable.bqmm_emoji_u1f62e);
      emojiPool.append(128559, R.drawable.bqmm_emoji_u1f62f);
      emojiPool.append(128560, R.drawable.bqmm_emoji_u1f630);
      emojiPool.append(128561, R.drawable.bqmm_emoji_u1f631);
      emojiPool.append(128562, R.drawable.bqmm_emoji_u1f632);
      emojiPool.append(128563, R.drawable.bqmm_emoji_u1f633);
      emojiPool.append(128564, R.drawable.bqmm_emoji_u1f634);
      emojiPool.append(128565, R.drawable.bqmm_emoji_u1f635);
      emojiPool.append(128566, R.drawable.bqmm_emoji_u1f636);
      emojiPool.append(128567, R.drawable.bqmm_emoji_u1f637);
      emojiPool.append(128581, R.drawable.bqmm_emoji_u1f645);
      emojiPool.append(128583, R.drawable.bqmm_emoji_u1f647);
      emojiPool.append(128584, R.drawable.bqmm_emoji_u1f648);
      emojiPool.append(128585, R.drawable.bqmm_emoji_u1f649);
      emojiPool.append(128586, R.drawable.bqmm_emoji_u1f64a);
      emojiPool.append(128591, R.drawable.bqmm_emoji_u1f64f);
      emojiPool.append(128640, R.drawable.bqmm_emoji_u1f680);
      emojiPool.append(128683, R.drawable.bqmm_emoji_u1f6ab);
      emojiPool.append(128690, R.drawable.bqmm_emoji_u1f6b2);
      emojiPool.append(128703, R.drawable.bqmm_emoji_u1f6bf);
      // From here the keys drop below the earlier ones. For a key smaller than the largest so far,
      // SparseIntArray.append falls back to a sorted insert, so lookups still work, though the
      // entries are shifted. For example, 9200 = 0x23F0 matches bqmm_emoji_u23f0.
      emojiPool.append(9200, R.drawable.bqmm_emoji_u23f0);
      emojiPool.append(9203, R.drawable.bqmm_emoji_u23f3);
      emojiPool.append(9728, R.drawable.bqmm_emoji_u2600);
      emojiPool.append(9729, R.drawable.bqmm_emoji_u2601);
      emojiPool.append(9748, R.drawable.bqmm_emoji_u2614);
      emojiPool.append(9749, R.drawable.bqmm_emoji_u2615);
      emojiPool.append(9757, R.drawable.bqmm_emoji_u261d);
      emojiPool.append(9786, R.drawable.bqmm_emoji_u263a);
      emojiPool.append(9889, R.drawable.bqmm_emoji_u26a1);
      emojiPool.append(9917, R.drawable.bqmm_emoji_u26bd);
      emojiPool.append(9924, R.drawable.bqmm_emoji_u26c4);
      emojiPool.append(9925, R.drawable.bqmm_emoji_u26c5);
      emojiPool.append(9994, R.drawable.bqmm_emoji_u270a);
      emojiPool.append(9995, R.drawable.bqmm_emoji_u270b);
      emojiPool.append(9996, R.drawable.bqmm_emoji_u270c);
      emojiPool.append(9999, R.drawable.bqmm_emoji_u270f);
      emojiPool.append(10052, R.drawable.bqmm_emoji_u2744);
      emojiPool.append(10084, R.drawable.bqmm_emoji_u2764);
      // Last entry. Keys in this second group rise from 9200 to 11088 = 0x2B50, all below the
      // first group's 126980.
      emojiPool.append(11088, R.drawable.bqmm_emoji_u2b50);
    }

    /**
     * Returns the drawable ID for the code point, or 0 when there is no entry, because
     * SparseIntArray.get with one argument defaults to 0. getDrawableFromCodePoint treats 0 as no
     * image.
     */
    public int getEmojiRes(int codePoint) {
      return emojiPool.get(codePoint);
    }
  }
}
