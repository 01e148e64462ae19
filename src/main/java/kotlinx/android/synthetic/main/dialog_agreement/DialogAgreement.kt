// Hand-written in place of the accessors that the kotlin-android-extensions plugin generates for
// layout dialog_agreement (the plugin does not run in this Maven build).
package kotlinx.android.synthetic.main.dialog_agreement

import android.app.Dialog
import android.widget.Button
import com.ralvivex.main.R

val Dialog.btnReject: Button get() = findViewById(R.id.btnReject)
val Dialog.btnAccept: Button get() = findViewById(R.id.btnAccept)
