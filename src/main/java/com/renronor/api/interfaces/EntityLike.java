package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

/**
 * Entity like interface : T = Entity class<br>
 * Indicate that this Instantiable has a corresponding entity class to type<br>
 * Implementation of this interface should be directly used on client side with the provided entity<br>
 *
 * @param <T> the type parameter
 *@since 1.4.11
 */
@Since("1.4.11")
public interface EntityLike<T> extends ResourceHolder<T> {

    /**
     * On get
     *
     * @param entity
     */
    T getEntity(T entity) throws ResponseException;

    /**
     * On get.
     */
    T getEntity() throws ResponseException;

    /**
     * On post.
     */
    void insertEntity() throws ResponseException;

    /**
     * On patch
     */
    void updateEntity(T entity) throws ResponseException;

    /**
     * On delete.
     */
    void deleteEntity() throws ResponseException;

    /**
     * On delete
     *
     * @param entity
     */
    void deleteEntity(T entity) throws ResponseException;
}
