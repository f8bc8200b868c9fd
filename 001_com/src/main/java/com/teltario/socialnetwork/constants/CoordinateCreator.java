package com.teltario.socialnetwork.constants;

import com.teltario.socialnetwork.ParcelCreator;

/** Rebuilds a {@link Coordinate} from a Parcel. */
class CoordinateCreator extends ParcelCreator<Coordinate> {
    CoordinateCreator() {
        super(Coordinate::new, Coordinate[]::new);
    }
}
