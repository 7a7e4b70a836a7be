/*
 * Supplies the performers feed widget to a host that asks for views by widget id. A view is built
 * only for the id "feedwidget", only while the current edition's state is DURING, and only when a
 * container is given; in every other case build returns null.
 */
package com.briterio.performers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briterio.base.model.provider.DataProviders;
import com.briterio.edition.model.database.entity.Edition;
import com.briterio.edition.model.provider.EditionDataProvider;

public class WidgetFactory implements com.briterio.base.WidgetFactory {
    @Override
    public void init(Context context) {

    }

    @Override
    public View build(Context context, String widgetId, ViewGroup container, Bundle arguments) {
        // Any other widget id skips the body and returns null.
        if ("feedwidget".equals(widgetId)) {
            Edition edition = DataProviders.from(context).get(EditionDataProvider.class).getEdition();
            if (edition == null) {
                return null;
            }

            if (edition.getCurrentState() != Edition.State.DURING) {
                return null;
            }

            if (container != null) {
                final View view = LayoutInflater.from(context).inflate(R.layout.performers_view_feedwidget, container, false);

                // An inflated root that is not VISIBLE is still returned but never added to the
                // container.
                if (view.getVisibility() == View.VISIBLE) {
                    container.addView(view);
                }

                return view;
            }
        }

        return null;
    }
}
