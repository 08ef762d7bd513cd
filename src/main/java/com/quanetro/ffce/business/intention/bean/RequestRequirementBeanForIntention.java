package com.quanetro.ffce.business.intention.bean;

/**
 * Body of the requirement lists offered for an intention (brd-requirements/opt/im,
 * subjects/opt/im). The callers send it unfilled, so the server answers the caller's own
 * requirements from the first page.
 */
public class RequestRequirementBeanForIntention {
}
