/*
 * Groups a type code with a list of DownMovieBean downloads and a list of MovieFavoriteBean
 * favourites.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieAndFavBean implements Serializable {
    public int type;
    public List<DownMovieBean> downloadData;
    public List<MovieFavoriteBean> favoriteData;
}
