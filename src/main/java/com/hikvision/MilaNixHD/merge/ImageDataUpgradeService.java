/*
 * Runs one ImageDataUpgrade.dataUpgrade pass per delivered intent on the IntentService worker
 * thread, keeping file scanning and deletion off the main thread; the intent's contents are not
 * read.
 */
package com.hikvision.MilaNixHD.merge;

import android.app.IntentService;
import android.content.Intent;

import hik.business.os.MilanixMobile.core.util.Logger;

public class ImageDataUpgradeService extends IntentService{
    public ImageDataUpgradeService(){
        super("ImageDataUpgradeService");
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.log("数据迁移","===============dataUpgrade======================");
        new ImageDataUpgrade().dataUpgrade();
    }
}
