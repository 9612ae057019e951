/*
 * Groups items into clusters by k-means on the latitude/longitude points that getPoint gives for
 * them. cluster picks starting centroids from a random sample of uniquePoints. It then repeatedly
 * calls assignPoints to attach every item to its nearest centroid, and recomputes each centroid as
 * the mean of its members' points. The loop stops when an assignment repeats or maxIterations
 * passes have run. Clusters that receive no items are dropped, so fewer than clusterCount clusters
 * can be returned.
 */
package com.melvarel.agentapp.v3.common.service

import kotlin.math.sqrt

object KMeans {

    fun <T> cluster(
        maxIterations: Int,
        clusterCount: Int,
        uniquePoints: List<Point>,
        points: List<T>,
        getPoint: (T) -> Point,
    ): Set<Cluster<T>> {
        if (uniquePoints.size < clusterCount) throw IllegalArgumentException("cluster count is less than unique point size")

        // Initialize: Pick random points as cluster centers.
        var centroids: List<Point> = uniquePoints.shuffled().take(clusterCount)

        var lastClusters: Set<Cluster<T>>? = null
        var iteration = 0
        do {
            val newClusters = assignPoints(centroids, points, getPoint)

            // Data-class equality compares centroid, members and key, so a repeat means the
            // centroids have stopped moving.
            if (newClusters == lastClusters) break

            centroids = newClusters.map {
                it.points.map(getPoint).computeCentroid()
            }

            lastClusters = newClusters
            iteration++
        } while (iteration < maxIterations)

        // The do-while body runs at least once and its first pass cannot break, so lastClusters is
        // set even when maxIterations is zero or less.
        return lastClusters!!
    }

    private fun List<Point>.computeCentroid(): Point {
        if (this.isEmpty()) throw IllegalArgumentException("points empty!")

        val size = this.size
        // Each coordinate is averaged separately, so the points (0,0) and (2,4) give the centroid
        // (1,2).
        return Point(
            this.fold(0f) { sum, point -> sum + point.latitude } / size.toFloat(),
            this.fold(0f) { sum, point -> sum + point.longitude } / size.toFloat()
        )
    }

    private fun <T> assignPoints(centroids: List<Point>, points: List<T>, getPoint: (T) -> Point): Set<Cluster<T>> {
        if (centroids.isEmpty()) throw IllegalArgumentException("centroids empty!")
        if (points.isEmpty()) throw IllegalArgumentException("points empty!")

        val clusters = centroids.mapTo(ArrayList(centroids.size)) { MutableCluster<T>(it) }
        points.forEach { point ->
            val latLng = getPoint(point)
            // minByOrNull keeps the first minimum, so a point equally near two centroids joins the
            // earlier one.
            checkNotNull(clusters.minByOrNull { it.distanceTo(latLng) }).points.add(point)
        }
        // Dropping empty clusters keeps computeCentroid from receiving an empty list on the next
        // pass.
        return clusters.filter { it.points.isNotEmpty() }.toSet().apply {
            if (isEmpty()) throw IllegalArgumentException("clusters empty!")
        }
    }

    class Point(
        val latitude: Float,
        val longitude: Float,
    ) {
        /**
         * return true if the same
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Point) return false
            // Float compareTo treats NaN as equal to NaN and tells 0.0 apart from -0.0, which
            // matches Float hashCode.
            if (latitude.compareTo(other.latitude) != 0) return false
            if (longitude.compareTo(other.longitude) != 0) return false
            return true
        }

        override fun hashCode(): Int {
            var result = latitude.hashCode()
            result = 31 * result + longitude.hashCode()
            return result
        }

        override fun toString(): String {
            return "PointF(x=$latitude, y=$longitude)"
        }
    }


    interface Cluster<T> {
        val centroid: Point
        val points: List<T>
        val key: String

        fun distanceTo(point: Point): Float

        object EuclideanDistance {
            fun <T> distance(cluster: Cluster<T>, point: Point): Float {
                val dx = (cluster.centroid.latitude - point.latitude)
                val dy = (cluster.centroid.longitude - point.longitude)

                // Latitude and longitude are treated as flat x/y coordinates.
                return sqrt(dx * dx + dy * dy)
            }
        }
    }

    private data class MutableCluster<T>(
        override val centroid: Point,
        override val points: ArrayList<T> = arrayListOf(),
        override val key: String = "${centroid.latitude}, ${centroid.longitude}",
    ) : Cluster<T> {
        override fun distanceTo(point: Point): Float = Cluster.EuclideanDistance.distance(this, point)
    }
}
