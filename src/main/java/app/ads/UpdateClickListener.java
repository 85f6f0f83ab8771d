/*
 * Handles the positive button of the update dialog built by UpdateHandler. It shows a short toast
 * and then starts UpdateService for the chosen Update. The activity and toast text come from the
 * handler's reminder, and the handler sets that text before it builds the dialog, so the wording
 * here matches the dialog's language.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.adsmogo.controller.service.UpdateService;
import com.adsmogo.model.obj.Update;
import com.adsmogo.util.AdsMogoAppUpdateRemind;

final class UpdateClickListener implements android.content.DialogInterface.OnClickListener
{
	private UpdateHandler handler;
	private final Update update;
	
    UpdateClickListener(UpdateHandler handler, Update update)
    {
    	this.handler = handler;
        this.update = update;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // A short toast. The app name is wrapped in double quotes before
        // the appended text.
        Toast.makeText(AdsMogoAppUpdateRemind.activity(handler.reminder), "\"" + update.appName + "\"" + AdsMogoAppUpdateRemind.toastText(handler.reminder), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(AdsMogoAppUpdateRemind.activity(handler.reminder), UpdateService.class);
        // The started service receives the app name and download URL under these two extra keys.
        intent.putExtra("mogo_title", update.appName);
        intent.putExtra("mogo_link", update.download_url);
        AdsMogoAppUpdateRemind.activity(handler.reminder).startService(intent);
    }
}
