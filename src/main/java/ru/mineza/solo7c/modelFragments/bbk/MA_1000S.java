/*
 * IrFragment subclass that passes the bbk_ma_1000s layout id to its parent and reports four button
 * view ids through the overridden getPremiumId.
 */
package ru.mineza.solo7c.modelFragments.bbk;

import java.util.List;

import kotlin.collections.CollectionsKt;

import ru.mineza.bbk.free.R;
import ru.mineza.solo7c.helper.IrFragment;

public final class MA_1000S extends IrFragment {
   private List<Integer> premiumId;

   public MA_1000S() {
      super(R.layout.bbk_ma_1000s);
      // The only model here whose list has neither sw_up_button nor sw_down_button.
      this.premiumId = CollectionsKt.listOf(R.id.pwr_button, R.id.input_button, R.id.mute_button, R.id.decoder_button);
   }

   @Override
   public List<Integer> getPremiumId() {
      return this.premiumId;
   }
}
