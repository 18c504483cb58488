/*
 * IrFragment subclass that passes the bbk_yt_514 layout id to its parent and reports four button
 * view ids through the overridden getPremiumId.
 */
package ru.mineza.solo7c.modelFragments.bbk;

import java.util.List;

import kotlin.collections.CollectionsKt;

import ru.mineza.bbk.free.R;
import ru.mineza.solo7c.helper.IrFragment;

public final class YT_514 extends IrFragment {
   private List<Integer> premiumId;

   public YT_514() {
      super(R.layout.bbk_yt_514);
      this.premiumId = CollectionsKt.listOf(R.id.sw_up_button, R.id.sw_down_button, R.id.pwr_button, R.id.mute_button);
   }

   @Override
   public List<Integer> getPremiumId() {
      // Returns the list built in the constructor, not a copy.
      return this.premiumId;
   }
}
