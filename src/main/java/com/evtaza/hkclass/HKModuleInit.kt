/*
 * Start-up hook for this module: it passes the application to the utility library and to the
 * network manager, then opens hk_qcb.db and stores the resulting DAO in a companion field.
 */
package com.evtaza.hkclass

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.evtaza.hkclass.db.DatabaseFactory
import com.evtaza.hkclass.db.DatabaseFactory.DatabaseOpenHelper
import com.evtaza.hkclass.db.HkClassDao
import com.jalmetro.common.app.IModuleInit
import com.jalmetro.common.hk.net.HKRetrofitManager

class HKModuleInit : IModuleInit{
    companion object{
        /**
         * Shared by all instances; it stays null until onInitAhead has run initDatabase.
         */
        private var database: HkClassDao? = null
    }
    override fun onInitAhead(application: Application): Boolean {
        Utils.init(application)
        HKRetrofitManager.init(application)
        initDatabase(application)
        // Returned only after all three setups have finished.
        return false

    }

    private fun initDatabase(application: Application) {
        val managedDbHelper =
            DatabaseOpenHelper( application, "hk_qcb.db" )
        database = DatabaseFactory(managedDbHelper.writableDatabase).createDao()
    }
}
