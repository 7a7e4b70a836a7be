package com.briterio.base.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each public method sends one user action to several tracker destinations. Each destination gets
 * its own ordered map of string key/values. The first argument to track() is the shared action
 * name and the second is a kind string that differs per destination.
 */
public final class BriterioAnalytics
{
    /**
     * Every tracker and every user, device or edition value read below comes from this
     * environment.
     */
    private AnalyticsEnvironment sEnvironment;

    /**
    * Tracking user action to remove the item as favourite for point of interest.
    */
    public void trackPoiBookmarkRemove(
          String poiName
        , String poiId
        )
    {
        // Gamification
        {
            // A LinkedHashMap keeps keys in insertion order, so each destination receives its keys
            // in the order they are put here.
            Map<String, String> event = new LinkedHashMap<>();
            
            // Each put sits in its own try block, so a failing value (for example a null receiver
            // before toLowerCase) drops only that key. The rest of the map is still built and
            // sent.
            try
            {
                // Concatenation turns a null poiId into the text "null" rather than throwing, so
                // this key is always present. Example: poiId "42" gives "poi_bookmark_remove/42".
                event.put("event_identifier", "poi_bookmark_remove/" + poiId);
            }
            catch(Exception ex) {}
            
            // This call is outside any try block. An exception from getTracker or track here stops
            // the method, and the CDP, Firebase and Lambda blocks below are then never sent. Block
            // order therefore decides which destinations still receive the event.
            sEnvironment.getTracker("briterio_gamification").track("poi_bookmark_remove", "app_event", event);
        }
        
        // CDP
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // The same literal event_type_id is sent for the bookmark-remove, list-view,
                // selected, practical-view and profile-form-view CDP events. Profile update and
                // push opened each use a different one.
                event.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("type", "poi_favorite_remove");
            }
            catch(Exception ex) {}
        
            try
            {
                // If getAppUserId returns null, toLowerCase throws and app_user_id is left out of
                // the map.
                event.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                // A null poiId is stored as a null value here, unlike the gamification key above,
                // which receives the text "null".
                event.put("poi_id", poiId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_name", poiName);
            }
            catch(Exception ex) {}

            // Uses the same action name as the other destinations, but the kind is "cdp_event".
            sEnvironment.getTracker("cmcdp_1").track("poi_bookmark_remove", "cdp_event", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              // The Firebase event name differs from the action name passed to track().
              event.put("event_name", "poi_unfavourited");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_id", poiId);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_name", poiName);
          }
          catch(Exception ex) {}
          
          try
          {
              // The Firebase map carries the same id and name twice, under generic keys and under
              // unfavourited-specific keys.
              event.put("poi_unfavourited_id", poiId);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_unfavourited_name", poiName);
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("poi_bookmark_remove", "custom_event", event);
      }
      
        // Lambda
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              event.put("event_name", "poi_favorite_remove");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_id", poiId);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_name", poiName);
          }
          catch(Exception ex) {}
          
          // The Lambda destination uses its own event_name, "poi_favorite_remove", while the
          // action name stays "poi_bookmark_remove".
          sEnvironment.getTracker("briterio_lambda").track("poi_bookmark_remove", "custom_event", event);
      }
    }

    /**
    * Tracking user action to list all the points of interest of a specific category
    */
    public void trackPoiListView(
          String categoryId
        , String categoryName
        , String dynamicMapId
        )
    {
        // Gamification
        {
            // For each destination, a block builds its map and then sends it straight away.
            // Nothing is shared between blocks except the environment.
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // Example: categoryId "7" gives "poi_list_view/7". A null categoryId gives
                // "poi_list_view/null".
                event.put("event_identifier", "poi_list_view/" + categoryId);
            }
            catch(Exception ex) {}
            
            sEnvironment.getTracker("briterio_gamification").track("poi_list_view", "app_event", event);
        }
        
        // CDP
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                event.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("type", "page_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                // page_id is a fixed screen name, not the category, so every category list reports
                // the same page_id here.
                event.put("page_id", "poi_list_view");
            }
            catch(Exception ex) {}
        

            sEnvironment.getTracker("cmcdp_1").track("poi_list_view", "cdp_event", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              // Example: categoryName "Food" gives "poi_list_view/food". A null categoryName
              // throws inside the try, so the screen event is sent with an empty map.
              event.put("screen_name", "poi_list_view/" + categoryName.toLowerCase());
          }
          catch(Exception ex) {}
          
          // Firebase receives two events for this action: this "screen" event and the
          // "custom_event" built in the next block.
          sEnvironment.getTracker("firebase_1").track("poi_list_view", "screen", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              event.put("event_name", "page_view");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("page_name", "poi_list_view");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("page_display_name", "POI List");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_category_id", categoryId);
          }
          catch(Exception ex) {}
          
          try
          {
              // Lowercased as in the screen name above. A null categoryName drops only this key.
              event.put("poi_category_name", categoryName.toLowerCase());
          }
          catch(Exception ex) {}
          
          try
          {
              // dynamicMapId is passed through unchanged. A null id is stored as a null value.
              event.put("dynamic_map_id", dynamicMapId);
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("poi_list_view", "custom_event", event);
      }
      
        // Tealium
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // view_title and tealium_event carry the same fixed value.
                event.put("view_title", "poi_list_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("tealium_event", "poi_list_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("screen_name", "poi_list");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("page_section", "pois");
            }
            catch(Exception ex) {}
        
            try
            {
                // The language code is lowercased before sending. A null language code drops
                // page_lang.
                event.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                // The Tealium blocks use getSelectedEditionRouteIdentifier, while the Permutive
                // blocks use getEditionRouteIdentifier. These are two different getters on the
                // environment.
                event.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
            }
            catch(Exception ex) {}
        
            try
            {
                // This key is spelled "countent_id" in every Tealium block, and the receiving side
                // sees exactly this spelling.
                event.put("countent_id", categoryId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("push_token", sEnvironment.getPushToken());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("cognito_user_id", sEnvironment.getAccountUserId());
            }
            catch(Exception ex) {}

            // The tracker name and the "view" kind are shared by every Tealium screen event in
            // this class.
            sEnvironment.getTracker("mdlbeast_tealium").track("poi_list_view", "view", event);
      }
      
        // Permutive
        {
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // The page title is a fixed label, so every category overview reports the same
                // title.
                event.put("page_title", "POI Overview");
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("page_language", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
            
            try
            {
                // getPlatform returns an object whose getValue() supplies the string. A null
                // platform drops the "type" key.
                event.put("type", sEnvironment.getPlatform().getValue());
            }
            catch(Exception ex) {}
            
            try
            {
                // Keys containing "/" are sent as literal key strings. The map is flat and is not
                // nested.
                event.put("article/brandID", sEnvironment.getEditionRouteIdentifier());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("user/id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
            
            try
            {
                // The logged-in status is read through getValue(), like the platform. A null
                // status drops only this key.
                event.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("permutive_1").track("poi_list_view", "page_view", event);
      }
      
        // Lambda
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // The Lambda event name "pois_view" differs from both the action name and the
                // Firebase page name.
                event.put("event_name", "pois_view");
            }
            catch(Exception ex) {}
        
            try
            {
                // The same dynamicMapId is sent to Firebase as dynamic_map_id and here as
                // interactive_map_id.
                event.put("interactive_map_id", dynamicMapId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_category_id", categoryId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_category_name", categoryName.toLowerCase());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("briterio_lambda").track("poi_list_view", "custom_event", event);
      }
    }

    /**
    * Tracking user action to display the information of a point of interest
    */
    public void trackPoiSelected(
          String poiName
        , String poiId
        )
    {
        // Gamification
        {
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // Example: poiId "42" gives "poi_selected/42".
                event.put("event_identifier", "poi_selected/" + poiId);
            }
            catch(Exception ex) {}
            
            sEnvironment.getTracker("briterio_gamification").track("poi_selected", "app_event", event);
        }
        
        // CDP
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                event.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("type", "poi_selected");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_id", poiId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_name", poiName);
            }
            catch(Exception ex) {}
        
            try
            {
                // In this CDP map app_user_id comes after the POI fields, while the
                // bookmark-remove map puts it before them. Insertion order follows the code order.
                event.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("cmcdp_1").track("poi_selected", "cdp_event", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              event.put("event_name", "poi_selected");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_id", poiId);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_name", poiName);
          }
          catch(Exception ex) {}
          
          try
          {
              // As with unfavourite, id and name are duplicated under selection-specific keys.
              event.put("poi_selected_id", poiId);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_selected_name", poiName);
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("poi_selected", "custom_event", event);
      }
      
        // Tealium
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // Tealium names this view "poi_detail_view", not "poi_selected".
                event.put("view_title", "poi_detail_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("tealium_event", "poi_detail_view");
            }
            catch(Exception ex) {}
        
            try
            {
                // page_section here is "Products", capitalized, while the other Tealium blocks use
                // lowercase section names.
                event.put("page_section", "Products");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_id", poiId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_name", poiName);
            }
            catch(Exception ex) {}

            // This Tealium block sends no push_token or cognito_user_id, unlike the list and
            // practical views.
            sEnvironment.getTracker("mdlbeast_tealium").track("poi_selected", "view", event);
      }
      
        // Lambda
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                event.put("event_name", "poi_selected");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_id", poiId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_name", poiName);
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("briterio_lambda").track("poi_selected", "custom_event", event);
      }
    }

    /**
    * Tracking user action to view the content of a practical page
    */
    public void trackPracticalView(
          String practicalId
        , String practicalName
        )
    {
        // Gamification
        {
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // Example: practicalId "9" gives "practical_view/9".
                event.put("event_identifier", "practical_view/" + practicalId);
            }
            catch(Exception ex) {}
            
            sEnvironment.getTracker("briterio_gamification").track("practical_view", "app_event", event);
        }
        
        // CDP
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                event.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("type", "page_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("page_id", "practical_view");
            }
            catch(Exception ex) {}
        
            try
            {
                // item_type is fixed to "practical". item_id and item_name carry the page being
                // viewed.
                event.put("item_id", practicalId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("item_name", practicalName);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("item_type", "practical");
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("cmcdp_1").track("practical_view", "cdp_event", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              // practicalName is not lowercased here, unlike categoryName in the list view.
              // Example: "FAQ" gives "practical_view/FAQ". A null name gives
              // "practical_view/null".
              event.put("screen_name", "practical_view/" + practicalName);
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("practical_view", "screen", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              event.put("event_name", "page_view");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("page_name", "practical_view");
          }
          catch(Exception ex) {}
          
          try
          {
              // page_display_name is the fixed label "Page", not the practical's own name.
              event.put("page_display_name", "Page");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("page_id", practicalId);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("page_title", practicalName);
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("practical_view", "custom_event", event);
      }
      
        // Tealium
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                event.put("view_title", "content_page_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("tealium_event", "content_page_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("screen_name", "content_page");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("page_section", "pages");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("content_page_id", practicalId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("content_page_title", practicalName);
            }
            catch(Exception ex) {}
        
            try
            {
                // The practical id is sent twice: as content_page_id and again under
                // "countent_id".
                event.put("countent_id", practicalId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("push_token", sEnvironment.getPushToken());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("cognito_user_id", sEnvironment.getAccountUserId());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("mdlbeast_tealium").track("practical_view", "view", event);
      }
      
        // Permutive
        {
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // Example: practicalName "Tickets" gives "Practical - Tickets". A null name gives
                // "Practical - null" rather than dropping the key.
                event.put("page_title", "Practical - " + practicalName);
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("page_language", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("type", sEnvironment.getPlatform().getValue());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("article/brandID", sEnvironment.getEditionRouteIdentifier());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("user/id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("permutive_1").track("practical_view", "page_view", event);
      }
      
        // Lambda
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // The Lambda event name "practical_detail_view" differs from the action name
                // "practical_view".
                event.put("event_name", "practical_detail_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("practical_id", practicalId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("practical_name", practicalName);
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("briterio_lambda").track("practical_view", "custom_event", event);
      }
    }

    /**
    * Tracking user action to fill in the profile form.
    */
    public void trackProfileFormFilledIn(
        )
    {
        // Permutive
        {
            // Only Permutive receives this action, and only as a "page_event".
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // The event name sent is "Login", although the action is profile_form_filled_in.
                event.put("event_name", "Login");
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("appName", sEnvironment.getEditionRouteIdentifier());
            }
            catch(Exception ex) {}
            
            try
            {
                // Only the SHA-256 form of the email address is sent here, as returned by the
                // environment. The plain address is not sent.
                event.put("login", sEnvironment.getAccountUserEmailAddressSha256());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("permutive_1").track("profile_form_filled_in", "page_event", event);
      }
    }

    /**
    * Tracking user action to view the profile form screen
    */
    public void trackProfileFormView(
        )
    {
        // Firebase
        {
          // Firebase again receives a "screen" event and a "custom_event" for the same action.
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              event.put("screen_name", "profile_view");
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("profile_form_view", "screen", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              event.put("event_name", "page_view");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("page_name", "profile_view");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("page_display_name", "Profile Form");
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("profile_form_view", "custom_event", event);
      }
      
        // CDP
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                event.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("type", "page_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("page_id", "profile_view");
            }
            catch(Exception ex) {}
        

            sEnvironment.getTracker("cmcdp_1").track("profile_form_view", "cdp_event", event);
      }
      
        // Permutive
        {
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                event.put("page_title", "Account");
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("page_language", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("type", sEnvironment.getPlatform().getValue());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("article/brandID", sEnvironment.getEditionRouteIdentifier());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("user/id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue());
            }
            catch(Exception ex) {}

            // Permutive receives this view with the fixed title "Account".
            sEnvironment.getTracker("permutive_1").track("profile_form_view", "page_view", event);
      }
    }

    /**
    * Tracking user action to update the current users profile properties
    */
    public void trackProfileUpdate(
          boolean hasPushPermission
        , boolean hasLocationPermission
        , boolean hasBackgroundLocationPermission
        )
    {
        // CDP
        {
            // The only destination for this action is the CDP tracker.
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // Profile updates use their own event_type_id, distinct from the page-view one
                // used above.
                event.put("event_type_id", "289fbb80-b04a-4991-a070-07587d7f4e11");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("type", "profile_update");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                // The account user id is not lowercased, unlike app_user_id.
                event.put("account_user_id", sEnvironment.getAccountUserId());
            }
            catch(Exception ex) {}
        
            try
            {
                // The plain email address goes to the CDP. Permutive receives only the SHA-256
                // form.
                event.put("account_user_email", sEnvironment.getAccountUserEmailAddress());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("locale", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("push_token", sEnvironment.getPushToken());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("push_arn", sEnvironment.getPushArn());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("app_version", sEnvironment.getAppVersion());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("device_type", sEnvironment.getDeviceType());
            }
            catch(Exception ex) {}
        
            try
            {
                // The screen resolution is lowercased. A null value drops device_resolution.
                event.put("device_resolution", sEnvironment.getDeviceScreenResolution().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("platform", sEnvironment.getPlatform().getValue());
            }
            catch(Exception ex) {}
        
            try
            {
                // String.valueOf renders the boolean as "true" or "false". These three keys can
                // never be dropped.
                event.put("has_push_permission", String.valueOf(hasPushPermission));
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("has_location_permission", String.valueOf(hasLocationPermission));
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("has_background_location_permission", String.valueOf(hasBackgroundLocationPermission));
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("account_user_first_name", sEnvironment.getAccountUserFirstName());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("account_user_last_name", sEnvironment.getAccountUserLastName());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("account_user_phone_number", sEnvironment.getAccountUserPhoneNumber());
            }
            catch(Exception ex) {}
        
            try
            {
                // Opt-in flags are read through getValue(). A null opt-in object drops only its
                // key.
                event.put("account_user_email_opt_in", sEnvironment.getAccountUserEmailOptIn().getValue());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("account_user_phone_opt_in", sEnvironment.getAccountUserPhoneOptIn().getValue());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("account_user_nationality", sEnvironment.getAccountUserNationality());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("account_login_provider", sEnvironment.getAccountLoginProvider());
            }
            catch(Exception ex) {}

            // The action name and the CDP "type" value are both "profile_update".
            sEnvironment.getTracker("cmcdp_1").track("profile_update", "cdp_event", event);
      }
    }

    /**
    * Tracking user action to open a push notification
    */
    public void trackPushNotificationOpened(
          String notificationId
        , String notificationTitle
        , String notificationBody
        , String source
        )
    {
        // Gamification
        {
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // Example: notificationId "n1" gives "push_notification_opened/n1".
                event.put("event_identifier", "push_notification_opened/" + notificationId);
            }
            catch(Exception ex) {}
            
            sEnvironment.getTracker("briterio_gamification").track("push_notification_opened", "app_event", event);
        }
        
        // CDP
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // Push-opened events use a third distinct event_type_id.
                event.put("event_type_id", "e494a97c-513d-49d4-9c31-90af1e9fcba6");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("type", "push_notification_opened");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("notification_id", notificationId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("notification_title", notificationTitle);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("notification_body", notificationBody);
            }
            catch(Exception ex) {}
        
            try
            {
                // source is lowercased before sending. A null source drops this key here and drops
                // notification_source in the Firebase and Lambda blocks.
                event.put("source", source.toLowerCase());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("cmcdp_1").track("push_notification_opened", "cdp_event", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              event.put("event_name", "push_notification_opened");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("notification_id", notificationId);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("notification_title", notificationTitle);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("notification_source", source.toLowerCase());
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("notification_body", notificationBody);
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("push_notification_opened", "custom_event", event);
      }
      
        // Tealium
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // This Tealium entry is an "event", not a view, so it uses event_title in place of
                // view_title.
                event.put("event_title", "push_notification_opened");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("tealium_event", "push_notification_opened");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("event_category", "notifications");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("event_action", "open");
            }
            catch(Exception ex) {}
        
            try
            {
                // The notification title is sent as event_label and again as notification_name
                // below.
                event.put("event_label", notificationTitle);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("event_type", "click");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("notification_id", notificationId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("notification_name", notificationTitle);
            }
            catch(Exception ex) {}

            // The kind is "event", unlike the "view" used for screen events on this tracker.
            sEnvironment.getTracker("mdlbeast_tealium").track("push_notification_opened", "event", event);
      }
      
        // Permutive
        {
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // Permutive receives "Notification" with notificationType "push" and only the id.
                // Title, body and source are not included.
                event.put("event_name", "Notification");
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("appName", sEnvironment.getEditionRouteIdentifier());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("id", notificationId);
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("notificationType", "push");
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("permutive_1").track("push_notification_opened", "page_event", event);
      }
      
        // Lambda
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // The Lambda event name "notification_opened" drops the "push_" prefix used by the
                // other destinations.
                event.put("event_name", "notification_opened");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("notification_id", notificationId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("notification_source", source.toLowerCase());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("briterio_lambda").track("push_notification_opened", "custom_event", event);
      }
    }
}
