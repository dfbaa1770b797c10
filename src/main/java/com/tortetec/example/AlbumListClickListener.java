/*
 * Opens ListActivity from the AlbumActivity passed to the constructor, which serves as the launch
 * context for every click.
 */
package com.tortetec.example;

import android.content.Intent;
import android.view.View;

class AlbumListClickListener implements View.OnClickListener
{
  final AlbumActivity albumActivity;

  AlbumListClickListener(AlbumActivity paramAlbumActivity)
  {
    this.albumActivity = paramAlbumActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.albumActivity, ListActivity.class);
    this.albumActivity.startActivity(localIntent);
  }
}
