/*
 * Robolectric tests of MainActivity against the bundled database: three articles and three
 * pictures, the first two being red.png and green.png. They check the first-launch copy and the
 * bound lists, that a card and a list row open ViewActivity, and that a grid tap previews its
 * picture. They also check that the card snap helper picks and aligns the right card. Picture
 * loads through Glide finish asynchronously, so those checks wait with Await.until.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blogspot.cyrodex.Best.Raw.Dog.Food.database.DatabaseHelper;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.helper.ViewSnapHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Returns the item view at that adapter position; the list must have laid it out, or
     * findViewHolderForAdapterPosition gives null.
     */
    private View item(int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void startCopiesTheDatabaseAndShowsItsArticlesAndPictures() {
        assertTrue(new File(DatabaseHelper.databasePath + "gd.sqlite").exists());
        assertEquals(3, MainActivity.imageList.size());
        assertEquals("file:///android_asset/pictures/red.png", MainActivity.imageList.get(0).getUrl());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.cards)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.grid)).getAdapter().getItemCount());
        assertEquals("Why raw feeding", ((TextView) item(R.id.articles, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void cardShowsPlainTextAndPictureAndATapOpensTheArticle() throws InterruptedException {
        View card = item(R.id.cards, 1);
        assertEquals("Choosing a brand", ((TextView) card.findViewById(R.id.title)).getText().toString());
        // Plain text with the content's markup removed.
        assertEquals("Read the label: the first ingredient should be meat. Named protein No fillers",
                ((TextView) card.findViewById(R.id.description)).getText().toString());
        ImageView background = card.findViewById(R.id.relativeBackground);
        Await.until(() -> background.getDrawable() != null);

        card.performClick();
        // The card starts the article with startActivityForResult, hence the ForResult queue.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The captured intent is replayed into a real ViewActivity to check what it shows.
        ViewActivity view = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        assertEquals("Choosing a brand", view.getTitle().toString());
        String detail = ((TextView) view.findViewById(R.id.detail)).getText().toString();
        assertTrue(detail.startsWith("Read the label: the first ingredient should be meat."));
        // No '<' proves the HTML was rendered, not shown as source.
        assertFalse(detail.contains("<"));
    }

    @Test
    public void listRowOpensItsArticle() {
        item(R.id.articles, 2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Switching safely", intent.getStringExtra("title"));
        // The extra carries the raw HTML; rendering happens in ViewActivity.
        assertTrue(intent.getStringExtra("detail").contains("<b>seven days</b>"));
    }

    @Test
    public void gridTapPreviewsThePicture() throws InterruptedException {
        item(R.id.grid, 1).performClick();
        // The tap sets the static address before PreviewActivity starts, because that activity
        // reads it at creation.
        assertEquals("file:///android_asset/pictures/green.png", MainActivity.imageUrl);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        ImageView picture = preview.findViewById(R.id.preview);
        Await.until(() -> picture.getDrawable() != null);
    }

    @Test
    public void snapBringsTheChosenCardToTheStartPadding() {
        RecyclerView cards = activity.findViewById(R.id.cards);
        // attachToRecyclerView registers the snap helper as the fling listener, so this retrieves
        // the one MainActivity attached.
        ViewSnapHelper snapHelper = (ViewSnapHelper) cards.getOnFlingListener();
        RecyclerView.LayoutManager layoutManager = cards.getLayoutManager();
        // Cards are taken to be equal in width, measured from the first child.
        int cardWidth = cards.getChildAt(0).getWidth();
        // Less than half of the first card hidden: it stays the chosen one; more: the next one.
        // Each snap brings the list back to where it started.
        for (int[] scroll : new int[][]{{cardWidth / 4, 0}, {cardWidth * 3 / 4, 1}}) {
            cards.scrollBy(scroll[0], 0);
            View chosen = snapHelper.findSnapView(layoutManager);
            assertNotNull(chosen);
            assertEquals(scroll[1], cards.getChildAdapterPosition(chosen));
            // Snapping is horizontal only, so the vertical distance must be zero.
            int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, chosen);
            assertEquals(0, distance[1]);
            cards.scrollBy(distance[0], 0);
            // After scrolling by the distance, the chosen card's left edge sits on the list's left
            // padding.
            assertEquals(cards.getPaddingLeft(), chosen.getLeft());
        }
    }
}
