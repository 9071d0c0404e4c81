package com.evvilin.n.control.CommonModule;

import java.util.Map;

/**
 * The deploy settings (app_id, api_url), read from assets/appConfig.json by GosApplication.
 */
public class GosDeploy {
    public static Map<String, Object> infoMap;
}
