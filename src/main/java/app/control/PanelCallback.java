/*
 * Listener that attachPanelAndListen gives to the setup panel; it works directly on the
 * controller's fields. onPanelReady prepares the control center, rebinds the panel, and sends
 * panel action 1 back to attachPanelView. onRequestPermission removes the panel, resets the pager
 * after a short delay, and launches the permission activity with the panel request.
 */
package app.control;

import ui.drawable.PanelHandleView;

import ads3.AdManagerProvider;

import permissions.PermissionRouter;

import com.example.controlcenter.util.ContextUtils;
import com.example.controlcenter.util.ControlCenterPrefs;

import android.content.Intent;
import android.content.SharedPreferences;

class PanelCallback implements PanelHandleView.Listener {
   final MainViewController controller;

   PanelCallback(MainViewController controller) {
      this.controller = controller;
   }

   private void resetPagerPosition() {
      this.controller.controlCenterView.getViewPager().setCurrentItem(0, false);
   }

   private void onPanelAction(int action) {
      // Only action 1 re-attaches the panel; every other value is ignored.
      if (action != 1) {
         return;
      }

      controller.attachPanelView();
   }

   @Override
   public void onPanelReady() {
      this.controller.controlCenterView.preparePanel();
      this.controller.panelView.bind(this.controller.context);
      this.controller.controlCenterView.setPanelActionListener(action -> {
         onPanelAction(action);
      });
   }

   @Override
   public void onRequestPermission() {
      AdManagerProvider.getInstance().getResumeAdsManager().skipNextShow();
      ControlCenterPrefs.setPermissionRequested(this.controller.context, true);
      this.controller.removePanelView();
      // Delayed 250 ms so the pager goes back to its first page once the panel is removed, without
      // animation.
      this.controller.controlCenterView.postDelayed(() -> {
         this.resetPagerPosition();
      }, 250L);
      Intent intent = new Intent(this.controller.context, PermissionRouter.Companion.getActivityClass());
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.putExtra("request_permission", PermissionRouter.Companion.getPanelPermissionRequest());
      SharedPreferences prefs = ContextUtils.getControlPrefs(this.controller.context);
      prefs.edit().putBoolean(PermissionRouter.Companion.getRequestPendingKey(), true).apply();
      this.controller.controlCenterView.adController.hide();
      this.controller.context.startActivity(intent);
   }
}
