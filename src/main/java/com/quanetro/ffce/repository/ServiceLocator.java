/*
 * Static access points that hand out the search and personal-center repository singletons typed by
 * their interfaces, so callers depend only on those interfaces.
 */
package com.quanetro.ffce.repository;

import com.quanetro.ffce.business.personal.model.PersonalCenterInterface;
import com.quanetro.ffce.business.personal.model.PersonalCenterRepository;
import com.quanetro.ffce.business.search.model.SearchInterface;
import com.quanetro.ffce.business.search.model.SearchRepository;

public class ServiceLocator {

    public static SearchInterface getSearch() {
        return SearchRepository.getInstance();
    }

    public static PersonalCenterInterface getPersonalCenter() {
        return PersonalCenterRepository.getInstance();
    }


}
